package cn.lanbetra.communitygroup;

import cn.lanbetra.communitygroup.Tool.Tool;

/**
 * Screen for pasted single-ware order messages (name / … / quantity lines, messages split at
 * "\n\n\n"). Tool.saveOrderNum saves one event per message under the group, with the ware and
 * price typed here; the rest runs as on AddSingleActivity.
 */
public class AddOrderNumActivity extends AddSingleActivity {

    @Override
    int[] viewIds() {
        return new int[]{R.layout.activity_add_ordernum, R.id.tfOrderNumGroup, R.id.tfOrderNumBatch, R.id.tfOrderNumWare, R.id.tfOrderNumPrice};
    }

    @Override
    String emptyHint() {
        return "请把用户报单多选后复制粘贴到此输入框";
    }

    @Override
    void save(String strBatch, String strGroup, String strWare, String strPrice) {
        Tool.getInstance().saveOrderNum(helper, db, this, strBatch, strGroup, strWare, strPrice);
    }
}
