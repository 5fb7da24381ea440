package cn.lanbetra.communitygroup.OBJ;

import java.io.Serializable;

/**
 * Serializable goods record with name, validity state, unit price and remark, plus sold quantity
 * and delete/cloud flags.
 */
public class WareObject implements Serializable {
    public String strName = "";
    public int iState;          //商品状态  是否有效
    public String strRemark = "";
    public double dPrice;   //单价

    //统计
    public double dNum;         //销售数量
    public int iCloud;
    public int iDel;
}
