/*
 * Keeps the client's single TCP link to the controller server: init or the setters store address,
 * port and password, connect opens the socket on a background thread and performs the password
 * handshake, and sendAction then writes serialized action frames. getDevices reads one reply frame
 * per call on another thread, appending device strings to deviceList or conList until an empty
 * string sets the matching completion flag, which callers poll through the synchronized re*
 * getters. Socket, streams and lists are shared between these threads and guarded by the monitor
 * of the one instance, which the synchronized methods also use.
 */
package com.example.connection;

import com.ControllerDroid.protocol.tcp.ControllerDroidConnection;
import com.example.action.AuthentificationAction;
import com.example.action.ControllerDroidAction;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceConnection {

	private String ip;
	private String password;
	/**
	 * Default used until init replaces it.
	 */
	private int port = 64788;
	/**
	 * Created eagerly with a private constructor, so every synchronized method and every
	 * synchronized (instance) block share one lock.
	 */
	private static DeviceConnection instance = new DeviceConnection();
	private boolean authentificated = false;
	private String devices = null;
	ArrayList<String> deviceList = new ArrayList<String>();
	ArrayList<String> conList = new ArrayList<String>();
	/**
	 * Only toggled by setDone and read by reDone; this class gives it no other use.
	 */
	private boolean done = true;
	private boolean filedone = true;
	private boolean conFinalDone = false;
	private boolean finaldone = false;
	/**
	 * 是否正在建立连接
	 */
	private volatile boolean isConnecting = false;

	/**
	 * 连接socket
	 */
	private Socket socket = null;

	/**
	 * 向服务器发送数据的流
	 */
	private OutputStream outputStream;

	/**
	 * 接收服务器传来的数据的流
	 */
	private DataInputStream dataInputStream;

	/**
	 * Static, and only stored and returned here.
	 */
	private static int localOrVm = 0;

	private DeviceConnection() {
	}

	public int getLocalOrVm() {
		return localOrVm;
	}

	public void setLocalOrVm(int localOrVm) {
		DeviceConnection.localOrVm = localOrVm;
	}

	public static DeviceConnection getInstance() {
		return DeviceConnection.instance;

	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public synchronized void init(String ip, int port, String password) {
		this.ip = ip;
		this.port = port;
		this.password = password;
	}

	/**
	 * If an earlier connect is still running, the connect call here returns without starting a new
	 * attempt, so the old attempt runs to completion.
	 */
	public void changeDestination() {
		this.close();
		this.connect();
	}

	/**
	 * 在后台线程中与服务器建立连接并发送认证信息
	 */
	public void connect() {
		// Both early returns happen on the caller's thread; an authenticated link must be closed
		// first, for example through changeDestination.
		if (authentificated) {
			return;
		}
		if (isConnecting) {
			return;
		}
		isConnecting = true;

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The handshake holds the instance lock, so sendAction and synchronized
					// methods such as close wait until it finishes or times out.
					synchronized (DeviceConnection.instance) {
						if (authentificated) { // 防止authentificated更新后，引起重复连接
							return;
						}
						if (socket != null)
							socket.close();
						socket = new Socket();

						// On a rejected address the fresh socket stays unconnected and
						// outputStream keeps whatever value it had.
						if (!checkIPAndPort(ip, port)) {
							return;
						}
						// Fails with an IOException after 1000 ms if the server does not accept.
						socket.connect(new InetSocketAddress(ip, port), 1000);
						outputStream = socket.getOutputStream();
						dataInputStream = new DataInputStream(socket
								.getInputStream());
						// 下面是TCP连接相关的设置
						socket.setPerformancePreferences(0, 2, 1);
						socket.setTcpNoDelay(true);
						// The auth frame is built in memory and then written with a single write
						// call.
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						AuthentificationAction action = new AuthentificationAction(
								password);
						action.toDataOutputStream(new DataOutputStream(baos));
						outputStream.write(baos.toByteArray());
						outputStream.flush();

						// 等待认证回复时不能无限期地占着锁
						socket.setSoTimeout(1000);
						// readByte throws SocketTimeoutException after one second without a reply;
						// the catch below logs it and authentificated stays false.
						byte type = dataInputStream.readByte();

						// Any other reply tag leaves authentificated false without reading further
						// bytes.
						if (type == ControllerDroidAction.AUTHENTIFICATION_RESPONSE) {
							authentificated = dataInputStream.readBoolean();
						}
						// Zero restores blocking reads with no time limit for later getDevices
						// calls.
						socket.setSoTimeout(0);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Reset on every exit path, including the early returns inside the lock, so a
					// later connect call can try again.
					isConnecting = false;
				}
			}
		});
		thread.start();
	}

	public synchronized boolean isAuthentificated() {
		return authentificated;
	}

	/**
	 * Each call reads just one frame; collecting a full list means calling it repeatedly until
	 * refinalDone or reConFinalDone returns true.
	 */
	public void getDevices() {
		System.out.println("调用getDevices");
		Thread thread = new Thread(new Runnable() {

			@SuppressWarnings("unused")
			private ControllerDroidConnection connection;

			@Override
			public void run() {

				try {
					
					// The read runs outside the lock, so its blocking wait does not hold up
					// sendAction; a null stream after close makes the call do nothing.
					DataInputStream input = dataInputStream;
					if (socket != null && input != null) {
						System.out.println("connection while");
						
						// Frames with any tag other than the two handled below are not read past
						// this byte.
						byte type = input.readByte();
						
							if (type == ControllerDroidAction.GET_BLUETOOTH_DEVICES) {
								devices = input.readUTF();
								// An empty string is the end-of-list marker: it sets finaldone
								// instead of being added to the list.
								if (!(devices.equals(""))) {
									synchronized (DeviceConnection.instance) {
										deviceList.add(devices);
									}
									System.out.println("done = false");
									System.out.println(devices);
								} else {
									synchronized (DeviceConnection.instance) {
										finaldone = true;
									}
									System.out.println("finaldone = true");
								}
							} else if (type == ControllerDroidAction.GET_CONNECTED_DEVICES) {
								devices = input.readUTF();
								if (!(devices.equals(""))) {
									synchronized (DeviceConnection.instance) {
										conList.add(devices);
									}
									System.out.println("done = false");
									System.out.println(devices);
								} else {
									synchronized (DeviceConnection.instance) {
										conFinalDone = true;
									}
									System.out.println("conFinaldone = true");
								}
							}
					}
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	public Socket reSocket() {
		return socket;
	}

	public DataInputStream reInput() {
		return dataInputStream;
	}

	public synchronized boolean reConFinalDone() {
		return conFinalDone;
	}

	public synchronized boolean refinalDone() {
		return finaldone;
	}

	public synchronized boolean reDone() {
		return done;
	}

	/**
	 * Flips the flag rather than setting it, so two calls return it to its earlier value.
	 */
	public synchronized void setDone() {
		done = !done;
	}

	public synchronized boolean refileDone() {
		return filedone;
	}

	public synchronized void readfileDone() {
		this.filedone = true;
	}

	public synchronized void fileReading() {
		this.filedone = false;
	}

	public synchronized void setDevices() {

		this.devices = null;
	}

	/**
	 * Returns a copy so a caller can iterate while the reader thread keeps appending.
	 */
	public synchronized ArrayList<String> reDevices() {
		return new ArrayList<String>(deviceList);
	}

	public synchronized ArrayList<String> reConDevices() {
		return new ArrayList<String>(conList);
	}

	/**
	 * Replaces the list instead of clearing it, so copies handed out earlier are unaffected; with
	 * setFinalDone this prepares a fresh listing.
	 */
	public synchronized void setDeviceList() {

		deviceList = new ArrayList<String>();
	}

	public synchronized void setFinalDone() {
		finaldone = false;
	}

	public synchronized void setConFinalDone() {
		conFinalDone = false;
	}

	public synchronized void setConList() {
		conList = new ArrayList<String>();
	}

	public boolean isConnecting() {
		return isConnecting;
	}

	/**
	 * 向服务器发送动作
	 * 
	 * @param action
	 *            要发送的动作
	 * @throws IOException
	 */
	public void sendAction(ControllerDroidAction action) throws IOException {
		// Serialization happens outside the lock and only the write is guarded, so each frame
		// reaches the socket whole and does not interleave with another sender's frame or the
		// handshake.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		action.toDataOutputStream(new DataOutputStream(baos));
		synchronized (DeviceConnection.instance) {

			// Null until connect has opened the socket, and again after close.
			if (outputStream == null) {
				throw new IOException();
			}
			outputStream.write(baos.toByteArray());
			outputStream.flush();

		}
	}

	/**
	 * 关闭连接对象
	 */
	public synchronized void close() {
		// Cleared even when no socket exists, so connect no longer returns early for being
		// authenticated.
		authentificated = false;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Nulling these in finally makes later sendAction calls throw IOException and
				// getDevices do nothing, whether or not socket.close succeeded.
				outputStream = null;
				dataInputStream = null;
				socket = null;
			}
		}
	}

	/**
	 * 检查ip 和端口
	 * 
	 * @param ip
	 * @param port
	 * @return
	 */
	private boolean checkIPAndPort(String ip, int port) {
		if (ip == null) {
			return false;
		}

		// Only non-positive ports are rejected here.
		if (port <= 0) {
			return false;
		}

		Pattern pattern = Pattern
				.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b");
		Matcher matcher = pattern.matcher(ip);
		return matcher.matches();
	}
}
