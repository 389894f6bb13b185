/*
 * Requests the device list with a payload-free frame: toDataOutputStream writes only the tag byte
 * 7, and parse reads nothing from the stream.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 获取所有蓝牙设备列表
 */
public class GetBluetoothDevicesAction extends ControllerDroidAction {


	public static GetBluetoothDevicesAction parse(DataInputStream dis)
			throws IOException {
		return new GetBluetoothDevicesAction();
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.GET_BLUETOOTH_DEVICES);
	}

}
