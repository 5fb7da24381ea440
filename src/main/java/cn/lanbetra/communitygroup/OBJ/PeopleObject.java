package cn.lanbetra.communitygroup.OBJ;

import java.io.Serializable;

/**
 * Serializable record of one person: name, money, phone, remark, two counts, plus the deletion and
 * cloud-upload flags.
 */
public class PeopleObject implements Serializable {
    public String strName = "";
    public double dMoney;
    public String strLive = "";
    public String strPhone = "";
    public int iEventNum;
    public int iWareNum;

    public String strRemark = "";
    public int iDel;     //删除状态
    public int iCloud;      //云数据 0 未上传  1 已上传
}
