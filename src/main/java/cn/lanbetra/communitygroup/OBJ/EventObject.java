/*
 * Serializable record of one sale or stock entry, passed between screens as an Intent extra and
 * saved through the database helper. The no-argument constructor sets every String field to empty,
 * so views and saves never get null from a new entry.
 */
package cn.lanbetra.communitygroup.OBJ;

import java.io.Serializable;

public class EventObject implements Serializable {
    public long dTime;          //销售时间
    public long dTimeEdit;      //编辑时间
    public String strName;   //人名
    public String strWare;   //商品名称
    public int iDel;            //是否删除
    public String strLive;
    public String strLiveNum;
    public int iCloud;          //云数据 0 未上传  1 以上传
    public double dPrice;

    public String strRemark;
    public String strGroup;   //所属组合 格式 YYYY-mm-dd

    public double dPay;
    public double dNum;         //进货数量
    public double dMoney;       //进货金额
    public boolean blnCheck;//选中状态

    public int iTake;


    public EventObject() {
        strGroup = "";
        strName = "";
        strLive = "";
        strLiveNum = "";
        strWare = "";
        strRemark = "";
    }

    /**
     * Copies only the group, name, ware, remark, time, quantity, price, amount and iTake. Every
     * other field keeps its Java default: strLive and strLiveNum are null, and iDel, iCloud and
     * dTimeEdit are 0.
     */
    public EventObject(EventObject item) {
        strGroup = item.strGroup;
        strName = item.strName;
        strWare = item.strWare;
        strRemark = item.strRemark;
        dTime = item.dTime;
        dNum = item.dNum;
        dPrice = item.dPrice;
        dMoney = item.dMoney;
        iTake = item.iTake;
    }
}
