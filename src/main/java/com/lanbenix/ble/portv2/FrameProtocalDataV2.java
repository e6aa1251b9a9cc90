/*
 * Frame envelope for the V2 protocol. Both constructors fix the header and footer from
 * IDeviceInterface.V2 and leave the rest of the framing to FrameProtocalData. getCommandName turns
 * a command byte from IFrameCommandConstV2 into a Chinese label. Fields in the nested interface
 * are implicitly static final, which lets the switch use them as case labels.
 */
package com.lanbenix.ble.portv2;

import com.lanbenix.ble.port.BaseFrameData;
import com.lanbenix.ble.port.FrameProtocalData;
import com.lanbenix.ble.port.IDeviceInterface;

import java.io.Serializable;

public class FrameProtocalDataV2 extends FrameProtocalData implements Serializable{

	/**
	 * Builds a frame that carries a state byte and a payload object, such as the BaseFrameData
	 * subclasses in this package.
	 */
	public FrameProtocalDataV2(byte state, BaseFrameData framedata) {
		super(IDeviceInterface.V2.HEADER, IDeviceInterface.V2.FOOTER, state, framedata);
	}
	
	/**
	 * Passes only the header and footer, leaving state and payload to the superclass's
	 * two-argument constructor.
	 */
	public FrameProtocalDataV2() {
		super(IDeviceInterface.V2.HEADER, IDeviceInterface.V2.FOOTER);
	}
	
	@Override
	public String getCommandName(byte command) {
		String commandName="unknow";
		switch (command) {
		case IFrameCommandConstV2.GCU_COMMAND_UPDATE_SUCCESS:
			commandName="更新成功";
			break;
		case IFrameCommandConstV2.GCU_COMMAND_SUCCESS:
			commandName="操作成功";
			break;
		case IFrameCommandConstV2.COMMAND_XINTIAO:
			commandName="心跳指令";
			break;
		case IFrameCommandConstV2.COMMAND_RESTART:
			commandName="重启";
			break;
		case IFrameCommandConstV2.COMMAND_JIANSHISHUJU_SUPER:
			commandName="监视数据SUPER";
			break;
		case IFrameCommandConstV2.COMMAND_SET_USER_PARAMS:
			commandName="设置用户参数";
			break;
		case IFrameCommandConstV2.COMMAND_RESET_USER_PARAMS:
			commandName="重置用户级参数为默认值";
			break;
		case IFrameCommandConstV2.COMMAND_GET_USER_PARAMS:
			commandName="获取用户参数";
			break;
		case IFrameCommandConstV2.COMMAND_GET_ALL_PARAMS:
			commandName="获取全部参数";
			break;
		case IFrameCommandConstV2.COMMAND_JIAOZHUN_TUOLUOYI_PARAMS:
			commandName="校准陀螺仪";
			break;
		case IFrameCommandConstV2.COMMAND_JIAOZHUN_JIASUDU_PARAMS:
			commandName="校准加速度计";
			break;
		case IFrameCommandConstV2.COMMAND_JIAOZHUN_TUOLUO_JIASUDU_PARAMS:
			commandName="同时校准加陀螺仪和加速度计";
			break;
		case IFrameCommandConstV2.COMMAND_GET_MCU_PARAMS:
			commandName="获取MCU参数|YAW零位校准";
			break;
		case IFrameCommandConstV2.COMMAND_GET_IMU_PARAMS:
			commandName="获取IMU参数";
			break;
		case IFrameCommandConstV2.COMMAND_SET_MOTO_STATE:
			commandName="MOTO状态设置";
			break;
		case IFrameCommandConstV2.COMMAND_JIAOZHUN_ZERO:
			commandName="YAW零位校准";
			break;
		case IFrameCommandConstV2.COMMAND_SET_OP_MODE:
			commandName="设置操作模式";
			break;

		default:
			break;
		}
		return commandName;
	}
	
	public interface IFrameCommandConstV2 {
		byte COMMAND_RESTART=0x01;//重启
		byte COMMAND_XINTIAO=0x02;//心跳指令
		
		byte GCU_COMMAND_SUCCESS=0x0a;//操作成功
		
		byte COMMAND_JIANSHISHUJU_SUPER=0x14;//20,监视数据SUPER
		
		byte COMMAND_SET_USER_PARAMS=0x1d;//29,设置用户参数
		byte COMMAND_RESET_USER_PARAMS=0x1e;//30
		byte COMMAND_GET_USER_PARAMS=0x1c;
		
		byte COMMAND_GET_ALL_PARAMS=0x16;
		
		
		byte COMMAND_JIAOZHUN_TUOLUOYI_PARAMS=0x28;//40
		byte COMMAND_JIAOZHUN_JIASUDU_PARAMS=0x29;//41
		byte COMMAND_JIAOZHUN_TUOLUO_JIASUDU_PARAMS=0x2A;//42 同时校准陀螺仪和加速度计
		
		byte COMMAND_GET_MCU_PARAMS=0x1a;//26
		byte COMMAND_GET_IMU_PARAMS=0x18;//24
		
		/**
		 * Written in decimal, unlike its neighbours: 51 is 0x33.
		 */
		byte GCU_COMMAND_UPDATE_SUCCESS=51;//更新成功
		
		byte COMMAND_SET_MOTO_STATE=0x50;//80
		
		byte COMMAND_JIAOZHUN_ZERO=0x52;
		
		byte COMMAND_SET_OP_MODE=0x54;//MOD标志
		
		/**
		 * 0x96 and 0x97 exceed Byte.MAX_VALUE, so the cast is required and stores them as -106 and
		 * -105.
		 */
		interface GCUResponse{
			byte COMMAND_RESPONSE_150=(byte)0x96;
			byte COMMAND_RESPONSE_151=(byte)0x97;
		}
	
	}
}
