/*
 * Carries one device string back to the requester; the frame it writes, tag 7 followed by a
 * writeUTF string, is exactly what DeviceConnection.getDevices reads and adds to its device list,
 * where an empty string marks the end.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GetBluetoothResponseAction extends ControllerDroidAction {

	public String devices;
	public GetBluetoothResponseAction(String devices)
	{
		this.devices = devices;
	}
	public static GetBluetoothResponseAction parse(DataInputStream dis)throws IOException
	{
		String devices = dis.readUTF(); 
		return new GetBluetoothResponseAction(devices);
		 
	}
	
	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException 
	{
		// 设备列表以GET_BLUETOOTH_DEVICES类型发送
		dos.writeByte(ControllerDroidAction.GET_BLUETOOTH_DEVICES);
		dos.writeUTF(this.devices);
		System.out.println("写入蓝牙设备");

	}

}
