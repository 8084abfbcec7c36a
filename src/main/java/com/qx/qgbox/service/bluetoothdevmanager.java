/*
 * Runs as a sticky started service that keeps one GATT connection to the pad at
 * FirstPageActivityT.macAddress. After connecting it requests a larger MTU, discovers services and
 * enables notifications, and only then releases queued writes, starting with a properties request.
 * Other code reaches the running instance through the static sendCmd and servicehandle. Pad
 * properties and editor state are kept in shared static fields. Outgoing packets go through one
 * queue that advances on each onCharacteristicWrite. Incoming packets are routed by their first
 * byte: maps are reassembled into MyApplication before the editor is signalled, and connection
 * changes are posted to FirstPageActivityT.mUiHandler.
 */
package com.qx.qgbox.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qx.qgbox.activity.FirstPageActivityT;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.entitys.OfficialGamePreset;
import com.qx.qgbox.gamepad.gpsetupdialog;
import com.qx.qgbox.utils.MyLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 手柄服务：通过蓝牙 LE (GATT) 连接 FirstPageActivityT.macAddress 的手柄，发送命令和映射数据，并分发手柄发来的数据。
 * <p>
 * 手柄有一个 GATT 服务 {@link #SERVICE_UUID}：APP 写 {@link #WRITE_UUID}，手柄通过 {@link #NOTIFY_UUID} 通知。
 * 每个包 = 命令字节 + 数据。一张映射(可长于一个包)分段传送，两个方向相同：
 * {@link #CMD_MAP_BEGIN} + 总长度(2 字节，高位在前)，然后若干 {@link #CMD_MAP_DATA} + 数据，直到收满总长度。
 * <ul>
 * <li>APP → 手柄：{@link #CMD_GET_PROPERTIES}；{@link #CMD_SET_WORK_MODE} + 模式；{@link #CMD_GET_MAP} + 2 字节参数
 * (手柄回复当前映射)；{@link #CMD_SET_CURRENT_MAP} + 映射位置 0..3；{@link #CMD_DFU}；映射写入当前映射位置(20013)。</li>
 * <li>手柄 → APP：{@link #REPLY_PROPERTIES} + devicemode, mapVersion, maxKey, maxMacro, maxMacroPoint, maxJoystick,
 * mapMaxNum, VID(2 字节), PID(2 字节), 项目名(ASCII，到包尾)；映射(同上分段)；{@link #REPLY_MAP_SAVED} 映射已保存；
 * {@link #REPLY_DEFAULT_GAMES} + 默认游戏的 gameId(各 2 字节，高位在前，紧跟属性之后发送)；
 * {@link #REPLY_TOUCH_MODE} + 1(eyes) / 2(ABXY)；{@link #REPLY_INPUT} 按键报告，原样交给 Callback4：
 * [0] = 0x20，[1..2] 保留，[3..] 摇杆 X/Y(0x80 = 中位)，之后每个字节是一个按下的按键码。</li>
 * </ul>
 */
public class bluetoothdevmanager extends Service {
	public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID WRITE_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public static final byte CMD_GET_PROPERTIES = 0x01;
	public static final byte CMD_SET_WORK_MODE = 0x02;
	public static final byte CMD_GET_MAP = 0x03;
	public static final byte CMD_SET_CURRENT_MAP = 0x04;
	public static final byte CMD_DFU = 0x05;
	public static final byte CMD_MAP_BEGIN = 0x06;
	public static final byte CMD_MAP_DATA = 0x07;
	public static final byte REPLY_INPUT = 0x20;
	public static final byte REPLY_PROPERTIES = (byte) 0x81;
	public static final byte REPLY_MAP_SAVED = (byte) 0x84;
	public static final byte REPLY_TOUCH_MODE = (byte) 0x85;
	public static final byte REPLY_DEFAULT_GAMES = (byte) 0x86;

	/**
	 * This is the requested ATT MTU. The value in use is mMtu, which changes only when the pad
	 * accepts a new MTU.
	 */
	private static final int MTU = 247;

	// 屏幕尺寸(显示编辑界面时取实际尺寸)
	public static float screenwp, screenhp;
	// 手柄属性
	public static int mapVersion, maxKey, maxMacro, maxMacroPoint, maxJoystick, mapMaxNum, devicemode;
	public static int deviceScenesMode;
	public static String deviceVID = "", devicePID = "";
	public static int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
	// 编辑界面的启动方式
	public static boolean isEditMode, isStartAndSelect, isPreviewAndEdit, isFormPresetList, isFromLoadPic,
			isNotCheckPic, isEditByRunningGame, isEpstMode;
	public static String currentGameName = "";
	public static String startEditPresetActivityFlag;
	public static gpsetupdialog mGpsetupdialog;
	public static List<Integer> defaultGameId = new ArrayList<Integer>();
	public static List<OfficialGamePreset> mOfficialGamePresetList = new ArrayList<OfficialGamePreset>();
	/** 20013: 把整张映射(obj = byte[])写入手柄；20040: 显示编辑界面 */
	public static Handler servicehandle;

	private static bluetoothdevmanager mService;
	private static Callback4 mCallbackgp;

	private BluetoothGatt mBluetoothGatt;
	private BluetoothGattCharacteristic mWriteCharacteristic;
	/**
	 * With the default 23, writeMap carries 19 map bytes per packet.
	 */
	private int mMtu = 23;
	/**
	 * The queue and isWriting are read and changed only while holding this instance's monitor.
	 * GATT callbacks arrive on a binder thread, while sendCmd may be called from any thread.
	 */
	private final LinkedList<byte[]> mWriteQueue = new LinkedList<byte[]>();
	private boolean isWriting;
	/**
	 * This is null when no map is being received. A new CMD_MAP_BEGIN replaces any partial map.
	 */
	private byte[] mMapBuffer;
	private int mMapLength;// 已收到的映射字节数

	public interface Callback4 {
		void onDataChange(byte[] data);
	}

	public static void setCallbackgp(Callback4 callback) {
		mCallbackgp = callback;
	}

	public static boolean isScreenOriatationPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * 发送一个命令包(命令字节 + 数据)；服务未运行或未连接时丢弃
	 */
	public static void sendCmd(byte[] packet) {
		// mService is set in onCreate and cleared in onDestroy, so packets sent outside that
		// window are dropped.
		if (mService != null) {
			mService.write(packet);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mService = this;
		// The handler runs on the main looper, so both the map write and the dialog creation
		// happen on the UI thread whatever thread posted the message.
		servicehandle = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 20013) {
					writeMap((byte[]) msg.obj);
				} else if (msg.what == 20040) {
					initScreenSize();
					if (mGpsetupdialog == null) {
						gpsetupdialog.isKeepWorkMode = true;// 新的编辑界面让手柄保持工作模式 1，关闭时置 false
						// The dialog is created once and kept in a static field. Later 20040
						// messages only show it again.
						mGpsetupdialog = new gpsetupdialog(bluetoothdevmanager.this);
					}
					mGpsetupdialog.show();
				}
			}
		};
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start command tries to connect, and connect ignores a repeat for the same live
		// address. Because of START_STICKY, a restart with a null intent still works, since the
		// intent is not used.
		connect(FirstPageActivityT.macAddress);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		// This notifies the home page that the connection is gone. Nulling servicehandle and
		// mService then makes later posts and sendCmd calls no-ops.
		setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
		servicehandle = null;
		mService = null;
	}

	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
		screenwp = dm.widthPixels;
		screenhp = dm.heightPixels;
	}

	/**
	 * 连接手柄(已连接或正在连接同一地址时不重复连接)
	 */
	private void connect(String address) {
		if (address == null || address.length() == 0) {
			return;
		}
		// The existing connection is kept only for the same address while it is connecting or
		// connected. Any other case closes it first, so at most one GATT client is open.
		if (mBluetoothGatt != null) {
			if (address.equals(mBluetoothGatt.getDevice().getAddress())
					&& mConnectionState != BluetoothProfile.STATE_DISCONNECTED) {
				return;
			}
			mBluetoothGatt.close();
		}
		BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(address);
		MyLog.i("my_tag", "---connect " + address);
		setConnectionState(BluetoothProfile.STATE_CONNECTING);
		// autoConnect is false, which requests a direct connection rather than waiting for the
		// device to appear.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
	}

	private static void setConnectionState(int state) {
		mConnectionState = state;
		if (FirstPageActivityT.mUiHandler != null) {
			// The state travels in arg1 of MSG_ON_CONNECTION_STATE.
			FirstPageActivityT.mUiHandler.obtainMessage(FirstPageActivityT.MSG_ON_CONNECTION_STATE, state, 0).sendToTarget();
		}
	}

	/**
	 * 映射分段：开始包(总长度)，然后按 MTU 分成数据包
	 */
	private void writeMap(byte[] map) {
		if (map == null) {
			return;
		}
		// The total length is sent high byte first. For example, a 300-byte map sends 0x06, 0x01,
		// 0x2C.
		write(new byte[]{CMD_MAP_BEGIN, (byte) (map.length >> 8), (byte) map.length});
		// This subtracts 3 ATT header bytes and 1 command byte. With an MTU of 247, a 500-byte map
		// goes as data packets of 243, 243 and 14 bytes.
		int size = mMtu - 3 - 1;
		for (int i = 0; i < map.length; i += size) {
			int n = Math.min(size, map.length - i);
			byte[] packet = new byte[n + 1];
			packet[0] = CMD_MAP_DATA;
			System.arraycopy(map, i, packet, 1, n);
			write(packet);
		}
	}

	/**
	 * GATT 一次只能有一个写操作：排队，收到上一包的 onCharacteristicWrite 后再写下一包
	 */
	private synchronized void write(byte[] packet) {
		// Until services are discovered, or after a disconnect, packets are not queued at all.
		if (mWriteCharacteristic == null) {
			return;
		}
		mWriteQueue.add(packet);
		// isWriting means a write is in flight or notifications are not yet enabled. In both cases
		// the packet waits for writeNext from a callback.
		if (!isWriting) {
			writeNext();
		}
	}

	private synchronized void writeNext() {
		byte[] packet = mWriteQueue.poll();
		if (packet == null || mBluetoothGatt == null) {
			isWriting = false;
			return;
		}
		isWriting = true;
		mWriteCharacteristic.setValue(packet);
		// When the write cannot start, the whole queue is dropped so the remaining pieces of a
		// split map are not sent on their own. The next write() starts afresh.
		if (!mBluetoothGatt.writeCharacteristic(mWriteCharacteristic)) {
			MyLog.i("my_tag", "---write failed");
			isWriting = false;
			mWriteQueue.clear();
		}
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			MyLog.i("my_tag", "---onConnectionStateChange " + status + " " + newState);
			// The MTU request comes before service discovery, and onMtuChanged starts discovery
			// whatever the result.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				setConnectionState(newState);
				gatt.requestMtu(MTU);
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// The write state is cleared under the lock so a concurrent write() cannot queue
				// onto a dead connection.
				synchronized (bluetoothdevmanager.this) {
					mWriteCharacteristic = null;
					mWriteQueue.clear();
					isWriting = false;
				}
				gatt.close();
				// A late callback from an older, already replaced connection must not clear the
				// field that holds the newer one.
				if (gatt == mBluetoothGatt) {
					mBluetoothGatt = null;
				}
				setConnectionState(newState);
			}
		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			// On failure the previous mMtu is kept, and packet sizes follow that value.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				mMtu = mtu;
			}
			gatt.discoverServices();
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattService service = gatt.getService(SERVICE_UUID);
			if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
				MyLog.i("my_tag", "---pad service not found");
				return;
			}
			BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
			gatt.setCharacteristicNotification(notify, true);
			BluetoothGattDescriptor cccd = notify.getDescriptor(CCCD_UUID);
			cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			synchronized (bluetoothdevmanager.this) {
				mWriteCharacteristic = service.getCharacteristic(WRITE_UUID);
				// Setting isWriting here makes write() only queue until the descriptor write
				// completes.
				isWriting = true;// 通知打开后(onDescriptorWrite)才开始发送命令
			}
			gatt.writeDescriptor(cccd);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			synchronized (bluetoothdevmanager.this) {
				// addFirst puts the properties request ahead of any commands queued while
				// notifications were being enabled.
				mWriteQueue.addFirst(new byte[]{CMD_GET_PROPERTIES});
				writeNext();
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// The status is ignored. The queue advances after both success and failure.
			writeNext();
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			dispatch(characteristic.getValue());
		}
	};

	/**
	 * 分发手柄发来的包
	 */
	private void dispatch(byte[] data) {
		if (data == null || data.length == 0) {
			return;
		}
		switch (data[0]) {
			case REPLY_INPUT:
				if (mCallbackgp != null) {
					mCallbackgp.onDataChange(data);
				}
				break;
			case REPLY_PROPERTIES:
				// Each field is masked to an unsigned value 0..255.
				devicemode = data[1] & 0xff;
				mapVersion = data[2] & 0xff;
				maxKey = data[3] & 0xff;
				maxMacro = data[4] & 0xff;
				maxMacroPoint = data[5] & 0xff;
				maxJoystick = data[6] & 0xff;
				mapMaxNum = data[7] & 0xff;
				// VID and PID are stored as decimal strings. For example, bytes 0x12 0x34 give
				// "4660".
				deviceVID = String.valueOf(((data[8] & 0xff) << 8) | (data[9] & 0xff));
				devicePID = String.valueOf(((data[10] & 0xff) << 8) | (data[11] & 0xff));
				// The project name is every byte from index 12 to the end of the packet.
				FirstPageActivityT.projectName = new String(data, 12, data.length - 12, StandardCharsets.US_ASCII);
				MyLog.i("my_tag", "---pad " + FirstPageActivityT.projectName + " mapVersion = " + mapVersion);
				// Re-sending the unchanged state makes the home page refresh and show the new
				// project name.
				setConnectionState(mConnectionState);// 首页显示项目名
				break;
			case CMD_MAP_BEGIN:
				// The buffer is sized from the two-byte length, high byte first, and any earlier
				// partial map is discarded.
				mMapBuffer = new byte[((data[1] & 0xff) << 8) | (data[2] & 0xff)];
				mMapLength = 0;
				break;
			case CMD_MAP_DATA:
				if (mMapBuffer == null) {
					break;
				}
				// Bytes beyond the announced length are ignored. For example, with a length of 300
				// and 243 bytes already received, only 57 bytes of the next packet are copied.
				int n = Math.min(data.length - 1, mMapBuffer.length - mMapLength);
				System.arraycopy(data, 1, mMapBuffer, mMapLength, n);
				mMapLength += n;
				if (mMapLength == mMapBuffer.length) {// 映射收齐
					// MyApplication receives the map before the editor is told it arrived, so the
					// editor can read it when handling the message.
					MyApplication.setGpDatapro(mMapBuffer);
					mMapBuffer = null;
					sendToEditor(gpsetupdialog.MSG_ON_REFRESH_MAP_SUCCESS);
				}
				break;
			case REPLY_MAP_SAVED:
				// When both flags are set, preset sync takes precedence over saving an official
				// preset.
				if (gpsetupdialog.isSyncPresetNow) {
					sendToEditor(gpsetupdialog.MSG_ON_SYNC_NEXT_LOCATION_DATA);
				} else if (gpsetupdialog.isSaveOfficialGamePresetNow) {
					sendToEditor(gpsetupdialog.MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE_SUCCESS);
				} else {
					sendToEditor(gpsetupdialog.MSG_ON_SAVE_MAP_TO_DEVICE);
				}
				break;
			case REPLY_DEFAULT_GAMES:
				defaultGameId.clear();
				// The ids are read as two-byte pairs, high byte first, and a trailing odd byte is
				// ignored. For example, 0x86 00 0A 01 02 gives 10 and 258.
				for (int i = 1; i + 1 < data.length; i += 2) {
					defaultGameId.add(((data[i] & 0xff) << 8) | (data[i + 1] & 0xff));
				}
				break;
			case REPLY_TOUCH_MODE:
				// Any other mode value is ignored.
				if (data[1] == 1) {
					sendToEditor(gpsetupdialog.MSG_ON_TOUCH_MODE_CHANGE_TO_EYES);
				} else if (data[1] == 2) {
					sendToEditor(gpsetupdialog.MSG_ON_TOUCH_MODE_CHANGE_TO_ABXY);
				}
				break;
			default:
				break;
		}
	}

	private static void sendToEditor(int what) {
		// Messages are dropped while the editor has no handler.
		if (gpsetupdialog.myhandler != null) {
			gpsetupdialog.myhandler.sendEmptyMessage(what);
		}
	}
}
