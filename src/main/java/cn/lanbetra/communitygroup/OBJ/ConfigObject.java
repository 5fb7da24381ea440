package cn.lanbetra.communitygroup.OBJ;

/**
 * A plain holder for one config entry. It is not Serializable, so it cannot go into an Intent
 * extra.
 */
public class ConfigObject {
    public int iIndex = 0;     //配置 id
    public int iValue = 0;     //序号
    public String strValue = "";   //值
    public double dValue = 0;   //值
}
