/*
 * Protocol constants: the header and footer strings for the two frame versions, and the reply
 * codes read from the first payload byte of an otherwise unmatched frame. Both headers are four
 * ASCII characters and both footers five, the sizes the fixed offsets in
 * FrameProtocalData.setValue rely on.
 */
package com.lanbenix.ble.port;

public interface IDeviceInterface {

    interface V1{
        //------------协议定义------------------------------------
        static final String HEADER = "GTie";
        static final String FOOTER = "ByEnd";
        //------------协议定义------------------------------------


    }

    interface V2{
        //------------协议定义------------------------------------
        static final String HEADER = "TL20";
        static final String FOOTER = "MiSLR";
        //------------协议定义------------------------------------
    }

    interface IResponse {
        //------------响应代码定义------------------------------------
        static final int RESPONSE_OK = 0x00;
        static final int RESPONSE_ERR = 0x01;
        /**
         * Neither sync method tests for RESPONSE_ACK, so such replies reach only the log.
         */
        static final int RESPONSE_ACK = 0x0A;
        //------------响应代码定义------------------------------------

    }
}
