/*
 * Mirrors ConnectBluetoothDevicesAction for disconnecting: a frame of the
 * DISCONNECT_BLUETOOTH_DEVICES tag (16) followed by one writeUTF string, which parse reads back
 * once the tag has been consumed.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DisconnectBluetoothDevicesAction extends ControllerDroidAction
{
	public String devices;
	public DisconnectBluetoothDevicesAction(String devices)
	{
	    this.devices=devices;	
	}

	
	public static DisconnectBluetoothDevicesAction parse(DataInputStream dis)throws IOException
	{
		String devices=dis.readUTF();
		return new DisconnectBluetoothDevicesAction(devices);
	}
	
	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException 
	{
		dos.writeByte(ControllerDroidAction.DISCONNECT_BLUETOOTH_DEVICES);
		dos.writeUTF(devices);
	}

}
