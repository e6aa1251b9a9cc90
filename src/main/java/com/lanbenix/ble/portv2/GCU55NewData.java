/*
 * Builds a 20-byte payload from a file. The file's first 16 bytes become md5 and its remaining
 * size becomes length.
 */
package com.lanbenix.ble.portv2;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.port.BaseFrameData;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class GCU55NewData extends BaseFrameData{
	public byte[] md5=new byte[16];
	public int length;
	
	
	public GCU55NewData(File file) {
		RandomAccessFile mRandomFile=null;
		try {
			mRandomFile = new RandomAccessFile(file, "r");
			mRandomFile.seek(0);
			mRandomFile.read(md5);
			// A file shorter than 16 bytes yields a negative length: a 10-byte file gives -6.
			length=(int) (mRandomFile.length()-16);
			LogUtil.d("文件大小:"+length);
		} catch (Exception e) {
			// Fields keep whatever was set before the failure. If opening the file fails, that
			// means a zero-filled md5 and a length of 0.
			LogUtil.w(e);
		} finally {
			if (mRandomFile != null) {
				try {
					mRandomFile.close();
				} catch (IOException e) {
					LogUtil.w(e);
				}
			}
		}
	}

	@Override
	public byte[] getData() {
		return FormatUtils.mergeByteArray(md5, FormatUtils.intToBytes(length));
	}

	@Override
	public int getExpectDataLength() {
		return 20;
	}

	@Override
	protected void parseData(byte[] value) {
		// Mirrors getData: md5 comes from bytes 0 to 15 and length from the int at offset 16.
		md5=FormatUtils.subBytes(value, 0, 16);
		length=FormatUtils.byte2Int(value, 16);
	}

}
