/*
 * Carries one system command byte, covering power, volume and the SAVE_SCREEN code, in a two-byte
 * frame: the SYSTEM_CONTROL tag (12) then the code, so VOLUME_MUTE goes out as 12, 9. parse reads
 * only the code because the caller has already consumed the tag.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 系统动作类，用于系统关机，休眠，锁定等动作
 */
public class SystemControlAction extends ControllerDroidAction {

	public static final byte POWER_OFF = 1;
	public static final byte POWER_OFF_CANCEL = 2;
	public static final byte POWER_RESTART = 3;
	public static final byte POWER_SLEEP = 4;
	public static final byte POWER_LOCK = 5;
	public static final byte POWER_SLEPP_OFF = 6;

	public static final byte VOLUME_UP = 7;
	public static final byte VOLUME_DOWN = 8;
	public static final byte VOLUME_MUTE = 9;

	public static final byte SAVE_SCREEN = 10;

	/**
	 * Any byte is accepted; values outside 1 to 10 are passed on unchanged.
	 */
	public byte code;

	public SystemControlAction(byte code) {
		this.code = code;
	}

	public static SystemControlAction parse(DataInputStream dis)
			throws IOException {
		byte code = dis.readByte();
		return new SystemControlAction(code);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.SYSTEM_CONTROL);
		dos.writeByte(this.code);
	}
}
