/*
 * Sends one device string to the peer as a CONNECT_BLUETOOTH_DEVICES frame: the type byte 9, then
 * the string in DataOutputStream's length-prefixed modified UTF-8 form, which parse reads back
 * after the tag.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConnectBluetoothDevicesAction extends ControllerDroidAction 
{
	public String devices;
	
	/**
	 * 建立连接
	 * **/
	public ConnectBluetoothDevicesAction(String devices)
	{
		this.devices=devices;
		
	}
	public static ConnectBluetoothDevicesAction parse(DataInputStream dis)throws IOException
	{
		String devices =dis.readUTF();
		return new ConnectBluetoothDevicesAction(devices);
	}
	
	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException 
	{
		dos.writeByte(ControllerDroidAction.CONNECT_BLUETOOTH_DEVICES);
		// A null devices value makes writeUTF throw NullPointerException, and a string encoding to
		// more than 65535 bytes makes it throw UTFDataFormatException.
		dos.writeUTF(devices);
		
	}

	
}
