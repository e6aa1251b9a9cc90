/*
 * Builds and parses frames of the V1 and V2 protocols and compares them with byte arrays written
 * out by hand. bytes and join assemble each expected frame from a header string, numeric bytes and
 * a footer string. The tests check building with getFullFrameData, parsing with setValue, and a
 * data class's round trip through getData and setData.
 */
package com.lanbenix.ble.port;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanbenix.ble.portv2.FrameProtocalDataV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame rules of both protocols, on literal bytes. */
@RunWith(RobolectricTestRunner.class)
public class FrameProtocolTest {

    /**
     * ASCII characters come first, then the numbers, each cut to its low 8 bits, so 0xFD becomes
     * the byte -3 and bytes("GTie", 50) gives 5 bytes.
     */
    private static byte[] bytes(String ascii, int... values) {
        byte[] result = new byte[ascii.length() + values.length];
        for (int i = 0; i < ascii.length(); i++) {
            result[i] = (byte) ascii.charAt(i);
        }
        for (int i = 0; i < values.length; i++) {
            result[ascii.length() + i] = (byte) values[i];
        }
        return result;
    }

    private static byte[] join(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    @Test
    public void framesCarryHeaderCommandLittleEndianLengthCheckByteDataAndFooter() {
        // This is the smallest V1 frame with data: GTie, command 50, length 1 as 1, 0, check 0xFD
        // from NOT 2, the data byte 2, then ByEnd, 14 bytes in all.
        DianJiDefaultModeData mode = new DianJiDefaultModeData();
        mode.mode = 2;
        // check byte: NOT of the data's byte sum, 0xFF for no data
        assertArrayEquals(join(bytes("GTie", 50, 1, 0, 0xFD, 2), bytes("ByEnd")),
                new FrameProtocalDataV1((byte) 50, mode).getFullFrameData());
        assertArrayEquals(join(bytes("TL20", 0x1C, 0, 0, 0xFF), bytes("MiSLR")),
                new FrameProtocalDataV2((byte) 0x1C, new EmptyFrameData()).getFullFrameData());

        RCParamsFrameData rc = new RCParamsFrameData();
        rc.daduo_jiaodu_l_pitch = (byte) 170;
        rc.unkonw = 0x01020304;
        // Worked check byte: the 16 data bytes sum to 195, or 0xC3, whose NOT is 0x3C, and the
        // length 16 goes low byte first as 16, 0.
        byte[] frame = new FrameProtocalDataV1((byte) 33, rc).getFullFrameData();
        // 3 locks, 3 speeds of 5, then 170 at offset 7, and the int little-endian
        assertArrayEquals(join(bytes("GTie", 33, 16, 0, 0x3C, 0, 0, 0, 5, 5, 5, 0, 170, 0, 0, 0, 0, 4, 3, 2, 1),
                bytes("ByEnd")), frame);
    }

    @Test
    public void parsingTakesTheDataByItsLengthAndEmptiesItWhenTheFrameCannotHoldIt() {
        FrameProtocalDataV2 frame = new FrameProtocalDataV2();
        // The length 2 takes the two bytes after the check byte as data, and the check byte 0xFC,
        // NOT of 1+2, is kept as it was read.
        frame.setValue(join(bytes("TL20", 0x1A, 2, 0, 0xFC, 1, 2), bytes("MiSLR")));
        assertEquals(0x1A, frame.command);
        assertEquals(2, frame.datalength);
        assertEquals((byte) 0xFC, frame.dataVerify);
        assertArrayEquals(new byte[]{1, 2}, frame.data);

        // The frame declares 40 data bytes but holds only 2 before the footer, so data comes back
        // empty while the command is still read.
        FrameProtocalDataV1 tooLong = new FrameProtocalDataV1();
        tooLong.setValue(join(bytes("GTie", 21, 40, 0, 0, 1, 2), bytes("ByEnd")));
        assertEquals(21, tooLong.command);
        assertEquals(0, tooLong.data.length);

        FrameProtocalDataV1 empty = new FrameProtocalDataV1();
        empty.setValue(join(bytes("GTie", 30, 0, 0, 0xFF), bytes("ByEnd")));
        assertEquals(30, empty.command);
        assertEquals(0, empty.data.length);

        // These five bytes end before the length field, and data is still an empty array rather
        // than null.
        FrameProtocalDataV1 tooShort = new FrameProtocalDataV1();
        tooShort.setValue(bytes("GTie", 30));
        assertEquals(0, tooShort.data.length);
    }

    @Test
    public void aDataClassReadsBackItsOwnBytesAndIgnoresAnotherLength() {
        // Setting unkonw to -2 makes the last four bytes FE FF FF FF, low byte first, and 179 is
        // stored as the signed byte -77, hence the & 0xFF below.
        RCParamsFrameData sent = new RCParamsFrameData();
        sent.daduo_suoding_yaw = 1;
        sent.daduo_sudu_roll = 100;
        sent.daduo_jiaodu_r_yaw = (byte) 179;
        sent.unkonw = -2;
        RCParamsFrameData read = new RCParamsFrameData();
        read.setData(sent.getData());
        assertArrayEquals(sent.getData(), read.getData());
        assertEquals(179, read.daduo_jiaodu_r_yaw & 0xFF);

        // 3 bytes do not match the class's 16, so setData leaves every field as it was.
        read.setData(new byte[]{9, 9, 9});
        assertArrayEquals(sent.getData(), read.getData());
    }
}
