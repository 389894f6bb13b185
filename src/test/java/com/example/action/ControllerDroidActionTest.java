/*
 * Checks the action wire format. Each action is written, its first byte is read back as the tag
 * and passed to ControllerDroidAction.parse, and the result must have the same class, consume
 * every byte and write back identical bytes. A second test requires an unknown tag to be refused
 * with ProtocolException.
 */
package com.example.action;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.List;

import org.junit.jupiter.api.Test;

class ControllerDroidActionTest {

	/**
	 * DataOutputStream writes straight through to the in-memory buffer, so no flush is needed
	 * before toByteArray.
	 */
	private static byte[] write(ControllerDroidAction action) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		action.toDataOutputStream(new DataOutputStream(baos));
		return baos.toByteArray();
	}

	/**
	 * 每种动作写出、读回、再写出，字节相同且正好读完
	 */
	@Test
	void everyActionSurvivesWriteParseWrite() throws IOException {
		// All three KeyboardAction types are listed because they share one class but differ in
		// tag. The non-ASCII password exercises writeUTF's encoding.
		List<ControllerDroidAction> actions = List.of(
				new MouseMoveAction(3, -4),
				new MouseClickAction((byte) 1, true),
				new MouseWheelAction(-2),
				new KeyboardAction(65, ControllerDroidAction.KEYBOARD),
				new KeyboardAction(66, ControllerDroidAction.KEYBOARD_PERSS),
				new KeyboardAction(67, ControllerDroidAction.KEYBOARD_RELEASE),
				new AuthentificationAction("密码"),
				new AuthentificationResponseAction(true),
				new MouseMove2Action(5, 6),
				new GetBluetoothDevicesAction(),
				new ConnectBluetoothDevicesAction("Phone"),
				new DisconnectBluetoothDevicesAction("Phone"),
				new GetConnectedDevicesAction(),
				new GetNextDevicesAction(true),
				new SystemControlAction(SystemControlAction.POWER_LOCK),
				new ProjectionAction(ProjectionAction.NEXT),
				new BrowserControlAction(BrowserControlAction.REFRESH),
				new WindowControlAction(WindowControlAction.WIN_MAX));
		for (ControllerDroidAction action : actions) {
			byte[] bytes = write(action);
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
			// The tag is read here because parse takes it as an argument.
			ControllerDroidAction parsed = ControllerDroidAction.parse(dis, dis.readByte());
			assertEquals(action.getClass(), parsed.getClass());
			// ByteArrayInputStream reports exactly the bytes left, so 0 means parse consumed the
			// whole payload and no more.
			assertEquals(0, dis.available(), action.getClass().getSimpleName());
			// Comparing bytes catches values lost in parsing. For example, a KEYBOARD_PERSS action
			// parsed back as KEYBOARD would write a different first byte.
			assertArrayEquals(bytes, write(parsed), action.getClass().getSimpleName());
		}
	}

	@Test
	void unknownTypeIsRefused() {
		// The stream is empty, so reading any payload would give EOFException, not
		// ProtocolException. The test therefore needs the tag to be refused before any read.
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(new byte[0]));
		assertThrows(ProtocolException.class, () -> ControllerDroidAction.parse(dis, (byte) 19));
	}
}
