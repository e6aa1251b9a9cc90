/*
 * Base for the payload of one protocol frame: subclasses turn their fields into bytes through
 * getData and fill them from received bytes through parseData. setData runs parseData only when
 * the array length exactly matches getExpectDataLength, and otherwise only logs, so fields keep
 * their previous values. copy returns a shallow clone, and toString prints only the simple class
 * name.
 */
package com.lanbenix.ble.port;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;

import java.io.Serializable;

public abstract class BaseFrameData implements Serializable,Cloneable{




    public void setData(byte[] rawdata) {
        // The subclasses in this package that read their own fields compute this from
        // getData().length, so the current field values decide which length is accepted.
        int length = getExpectDataLength();

        if (rawdata.length == length) {
            LogUtil.e(String.format("[" + this.getClass().getSimpleName() + "]开始解析数据段[%s]", FormatUtils.bytesToHexString(rawdata)));
            parseData(rawdata);
        } else {
            //数据格式有问题
            LogUtil.e(String.format("[" + this.getClass().getSimpleName() + "]解析数据段格式错误，长度不匹配[%d]!=[%d]", rawdata.length, length));
        }
    }

    /**
     * 解析数据字段
     *
     * @param rawdata
     */
    protected abstract void parseData(byte[] rawdata);


    /**
     * 获取数据字段
     *
     * @return 数据字段
     */
    public abstract byte[] getData();

    /**
     * 获取数据字段期望长度
     *
     * @return 数据字段期望长度
     */
    public abstract int getExpectDataLength();


    /**
     * Concatenates the byte forms of the three floats in the order p, y, r, with no separator or
     * length field between them.
     */
    public static byte[] mergeFloat2Bytes(float p, float y, float r) {

        byte[] p_bytes = FormatUtils.float2bytes(p);
        byte[] y_bytes = FormatUtils.float2bytes(y);
        byte[] r_bytes = FormatUtils.float2bytes(r);

        byte[] tempbytes = FormatUtils.mergeByteArray(p_bytes, y_bytes);

        tempbytes = FormatUtils.mergeByteArray(tempbytes, r_bytes);
        return tempbytes;
    }

    /**
     * Returns null if clone throws. Because the class implements Cloneable, Object.clone makes a
     * shallow copy, so array fields are shared with the original.
     */
    public Object copy() {
        Object obj = null;
        try {
            obj = clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
