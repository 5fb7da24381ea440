package cn.lanbetra.communitygroup.Tool;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders objects by one of their public fields, read by name. Number fields compare as numbers,
 * other fields as text in Chinese collation order. blnDesc true puts the largest first.
 */
public class StrComparatorUtils implements Comparator<Object> {
    private final String strField;
    private final boolean blnDesc;
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public StrComparatorUtils(String strField, boolean blnDesc) {
        this.strField = strField;
        this.blnDesc = blnDesc;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Object v1 = getValue(o1);
        Object v2 = getValue(o2);
        int result;
        if (v1 instanceof Number && v2 instanceof Number) {
            result = Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
        } else {
            result = collator.compare(v1 == null ? "" : v1.toString(), v2 == null ? "" : v2.toString());
        }
        return blnDesc ? -result : result;
    }

    private Object getValue(Object obj) {
        try {
            return obj.getClass().getField(strField).get(obj);
        } catch (Exception e) {
            throw new IllegalArgumentException("无此字段:" + strField, e);
        }
    }
}
