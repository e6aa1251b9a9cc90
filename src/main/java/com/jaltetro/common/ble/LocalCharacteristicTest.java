/*
 * Packs integers into a byte array and reads them back as a GATT characteristic value, in
 * little-endian order, as unsigned or signed 8, 16 or 32 bit numbers. setValue creates the array
 * on first use, sized to fit that first write, and later writes must fit inside it. getIntValue
 * decodes from the same array, so it needs a prior setValue.
 */
package com.jaltetro.common.ble;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;

/**
 * 提供GATT特征值的读写操作助手类，用来操作GATT特征值的字节数组
 */
public class LocalCharacteristicTest {

	/**
	 * The low nibble of each format code is its size in bytes, so 0x14 means 4 bytes. The high
	 * nibble is 1 for unsigned and 2 for signed. getTypeLen relies on this layout.
	 */
	public static final int FORMAT_UINT8 = 0x11;
	public static final int FORMAT_UINT16 = 0x12;
	public static final int FORMAT_UINT32 = 0x14;
	public static final int FORMAT_SINT8 = 0x21;
	public static final int FORMAT_SINT16 = 0x22;
	public static final int FORMAT_SINT32 = 0x24;

	/**
	 * Holds the value's bytes. The array is created by the first setValue and never grown, and
	 * getValue returns this same array.
	 */
	byte[] mValue;

	public boolean setValue(int value, int formatType, int offset) {
		int parameterLen = getTypeLen(formatType);

		// 尚无数据时，按需要的长度创建字节数组
		if (mValue == null)
			mValue = new byte[offset + parameterLen];

		// A write past the first array's end fails. For example, after setValue(x, FORMAT_UINT8,
		// 0) the array has one byte, so a FORMAT_UINT16 write at offset 0 returns false.
		if ((offset + parameterLen) > mValue.length)
			return false;

		switch (formatType) {
		case FORMAT_SINT8:
		case FORMAT_SINT16:
		case FORMAT_SINT32:
			value = intToSignedBits(value, parameterLen * 8);
			LogUtil.e("<<@@" + "FORMAT_SINT" + parameterLen * 8 + "@"
					+ FormatUtils.bytesToHexString(FormatUtils.int2Byte_HL(value)));
		// The signed cases fall through to here, so their converted bits are stored by the same
		// little-endian writes.
		case FORMAT_UINT8:
		case FORMAT_UINT16:
		case FORMAT_UINT32: {
			switch (parameterLen) {
			case 1:
				mValue[offset] = (byte) (value & 0xff);
				LogUtil.e("<<@@" + "FORMAT_UINT8" + "@"
						+ FormatUtils.bytesToHexString(mValue));
				break;
			case 2:
				mValue[offset++] = (byte) (value & 0xff); // 低位
				mValue[offset++] = (byte) ((value >> 8) & 0xff); // 高位
				LogUtil.e("<<@@" + "FORMAT_UINT16" + "@"
						+ FormatUtils.bytesToHexString(mValue));
				break;
			case 4:
				mValue[offset++] = (byte) (value & 0xff); // 最低位
				mValue[offset++] = (byte) ((value >> 8) & 0xff); // 次低位
				mValue[offset++] = (byte) ((value >> 16) & 0xff); // 次高位
				mValue[offset++] = (byte) ((value >> 24) & 0xff); // 最高位
				LogUtil.e("<<@@" + "FORMAT_UINT32" + "@"
						+ FormatUtils.bytesToHexString(mValue));
				break;
			default:
				return false;
			}
			break;
		}
		default:
			return false;
		}
		return true;
	}

	private int getTypeLen(int formatType) {
		return formatType & 0xF;
	}

	private int intToSignedBits(int i, int size) {
		if (i < 0) {
			// Here size - 1 binds before <<. For i = -1 and size 8 the result is 128 + (-1 & 127)
			// = 255, the byte 0xFF. For size 32 the sum wraps and returns i unchanged.
			i = (1 << size - 1) + (i & ((1 << size - 1) - 1));
		}
		return i;
	}

	public byte[] getValue() {
		return mValue;
	}

	/**
	 * 将当前的字节数组转换为int数值，转换失败返回null
	 * 
	 * @param formatType
	 *            转换类型
	 * @param offset
	 *            偏移量
	 * @return int, null
	 */
	public Integer getIntValue(int formatType, int offset) {
		Integer value = null;
		// An offset that runs past the end gives null, and so does an unknown format code.
		if ((offset + getTypeLen(formatType)) > mValue.length)
			return value;

		switch (formatType) {
		case FORMAT_UINT8:
			value = unsignedByteToInt(mValue[offset]);
			break;
		case FORMAT_UINT16:
			value = unsignedBytesToInt(mValue[offset], mValue[offset + 1]);
			break;
		case FORMAT_UINT32:
			value = unsignedBytesToInt(mValue[offset], mValue[offset + 1],
					mValue[offset + 2], mValue[offset + 3]);
			break;
		case FORMAT_SINT8:
			value = unsignedToSigned(unsignedByteToInt(mValue[offset]), 8);
			break;
		case FORMAT_SINT16:
			value = unsignedToSigned(
					unsignedBytesToInt(mValue[offset], mValue[offset + 1]), 16);
			break;
		case FORMAT_SINT32:
			value = unsignedToSigned(
					unsignedBytesToInt(mValue[offset], mValue[offset + 1],
							mValue[offset + 2], mValue[offset + 3]), 32);
			break;
		default:
			break;
		}

		return value;
	}

	private int unsignedToSigned(int unsigned, int size) {
		if ((unsigned & (1 << size - 1)) != 0) {
			// For size 16, the input 0xFFFE gives -(32768 - 32766) = -2. For size 32 the int
			// arithmetic wraps and returns the input unchanged.
			unsigned = -1 * ((1 << size - 1) - (unsigned & ((1 << size - 1) - 1)));
		}
		return unsigned;
	}

	private int unsignedByteToInt(byte b) {
		return b & 0xFF;
	}

	private int unsignedBytesToInt(byte b0, byte b1) {
		return unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8);
	}

	/**
	 * b0 is the lowest byte. Because the result is a 32-bit int, a top byte of 0x80 or more gives
	 * a negative value.
	 */
	private int unsignedBytesToInt(byte b0, byte b1, byte b2, byte b3) {
		return unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8)
				+ (unsignedByteToInt(b2) << 16) + (unsignedByteToInt(b3) << 24);
	}
}
