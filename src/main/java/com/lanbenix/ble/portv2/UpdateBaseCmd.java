/*
 * Base class for sets of update commands. Subclasses supply the header and footer strings and each
 * command byte through the abstract getters. getCommandName maps a byte to a Chinese label by
 * comparing it with those getters.
 */
package com.lanbenix.ble.portv2;

public abstract class UpdateBaseCmd {
	public final String header;
	public final String footer;
	
	protected UpdateBaseCmd(String header,String footer){
		this.header=header;
		this.footer=footer;
	}
	
	public String getCommandName(byte command) {
		String commandName="unknow";
		// Checks run in this order, so if two getters return the same byte, the earlier label
		// wins. getGCUCmd1 and getGCUCmd2 are never compared, so their bytes give "unknow".
		if (command == getCmdReStart()) {
			commandName = "重启";
		} else if (command == getCmdTestType()) {
			commandName = "测试类型指令，测试GCU是IAP还是APP";
		} else if (command == getCmdUpdateWait()) {
			commandName = "升级同步等待";
		} else if (command == getCmdUpdateStart()) {
			commandName = "升级开始";
		} else if (command == getCmdUpdateData()) {
			commandName = "升级APP数据包";
		} else if (command == getCmdUpdateJiaoyan()) {
			commandName = "升级APP校验信息";
		} else if (command == getCmdJiaoYanApp()) {
			commandName = "校验APP";
		}
		return commandName;
	}
	
	public abstract byte getCmdReStart();
	public abstract byte getCmdTestType();
	public abstract byte getCmdUpdateWait();
	public abstract byte getCmdUpdateStart();
	public abstract byte getCmdUpdateData();
	public abstract byte getCmdUpdateJiaoyan();
	public abstract byte getCmdJiaoYanApp();
	
	public abstract byte getGCUCmd1();
	public abstract byte getGCUCmd2();
}
