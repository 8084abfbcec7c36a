package com.qx.qgbox.pad;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the gamepad, a Bluetooth LE device that can't be had here. It plays the pad at one address on
 * Robolectric's Bluetooth shadows: when the app connects to that address (BluetoothDevice.connectGatt) it offers the
 * pad's GATT service, takes the app's commands from the write characteristic and notifies its replies, in the wire
 * format that bluetoothdevmanager's Javadoc describes (the constants here are the pad's own copy).
 * <p>
 * It reports its properties (then its default games), answers a map request with the map last written to the current
 * slot (an empty map at first), acknowledges map writes (unless {@link #acknowledgeWrites} is off), follows the
 * current-map, work-mode and DFU commands, and, in work mode 1, sends an input report of the keys its caller says are held.
 * Replies are delivered at once, on the caller's thread.
 */
public class StandInPad {
	static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	static final UUID WRITE_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	static final UUID NOTIFY_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	static final byte GET_PROPERTIES = 0x01, SET_WORK_MODE = 0x02, GET_MAP = 0x03, SET_CURRENT_MAP = 0x04, DFU = 0x05,
			MAP_BEGIN = 0x06, MAP_DATA = 0x07, INPUT = 0x20, PROPERTIES = (byte) 0x81, MAP_SAVED = (byte) 0x84,
			TOUCH_MODE = (byte) 0x85, DEFAULT_GAMES = (byte) 0x86;
	static final int REPORT_LENGTH = 20;

	// The properties it reports
	public int devicemode = 2, mapVersion = 7, maxKey = 38, maxMacro = 4, maxMacroPoint = 32, maxJoystick = 5,
			mapMaxNum = 4, vid = 7, pid = 1;
	public String projectName = "7007";
	/** The gameIds of the games it comes set up for, reported after its properties. */
	public int[] defaultGames = {};
	/** Off: map writes are stored but not acknowledged. */
	public boolean acknowledgeWrites = true;

	private final BluetoothDevice device;
	private final byte[][] maps = new byte[4][];
	private int currentMap, workMode;
	private boolean dfuMode;
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic notifyCharacteristic;
	private boolean notifying;
	private int mtu = 23;
	private byte[] receiving;
	private int received;

	public StandInPad(String address) {
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setGattConnectionInterceptor(this::attach);
	}

	/** Pairs it with the phone: a bonded device that lists the pad's GATT service. */
	public void bond() {
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(device).setUuids(new ParcelUuid[]{new ParcelUuid(SERVICE_UUID)});
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
		bonded.add(device);
		shadowOf(adapter).setBondedDevices(bonded);
	}

	public int getCurrentMap() {
		return currentMap;
	}

	/** The map last written to a slot (0..3), or null. */
	public byte[] getMap(int slot) {
		return maps[slot];
	}

	public boolean isInDfuMode() {
		return dfuMode;
	}

	/** Sends an input report with these key codes held (in the bytes after the sticks'), sticks centred; only in work mode 1. */
	public void holdKeys(int... codes) {
		holdSticks(new int[0], codes);
	}

	/** Like holdKeys, with the sticks moved: stick n's X and Y at sticks[2n-2] and sticks[2n-1] (0x80 = centre). */
	public void holdSticks(int[] sticks, int... codes) {
		if (workMode != 1) {
			return;
		}
		int start = 3 + 2 * (mapVersion >= 5 ? maxJoystick : 2);
		byte[] report = new byte[Math.max(REPORT_LENGTH, start + codes.length)];
		report[0] = INPUT;
		Arrays.fill(report, 3, start, (byte) 0x80);
		for (int i = 0; i < sticks.length && 3 + i < start; i++) {
			report[3 + i] = (byte) sticks[i];
		}
		for (int i = 0; i < codes.length; i++) {
			report[start + i] = (byte) codes[i];
		}
		notifyApp(report);
	}

	/** The pad's touch mode switched: 1 = eyes, 2 = ABXY. */
	public void changeTouchMode(int mode) {
		notifyApp(new byte[]{TOUCH_MODE, (byte) mode});
	}

	private void attach(BluetoothGatt newGatt) {
		gatt = newGatt;
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		app = shadow.getGattCallback();
		BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY_UUID,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(write);
		service.addCharacteristic(notifyCharacteristic);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(notifyCharacteristic);
		final BluetoothGattCallback pad = new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				app.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
				mtu = newMtu;
				app.onMtuChanged(g, newMtu, status);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
				notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				app.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
				receive(characteristic.getValue());
				app.onCharacteristicWrite(g, characteristic, status);
			}
		};
		shadow.setGattCallback(pad);
		// the link comes up after connectGatt has returned, as on a phone
		new Handler(Looper.getMainLooper()).post(() ->
				pad.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
	}

	/** One packet from the app; one longer than the link carries (MTU - 3) is lost. */
	private void receive(byte[] packet) {
		if (packet.length > mtu - 3) {
			return;
		}
		switch (packet[0]) {
			case GET_PROPERTIES:
				byte[] name = projectName.getBytes(StandardCharsets.US_ASCII);
				byte[] reply = Arrays.copyOf(new byte[]{PROPERTIES, (byte) devicemode, (byte) mapVersion, (byte) maxKey,
						(byte) maxMacro, (byte) maxMacroPoint, (byte) maxJoystick, (byte) mapMaxNum, (byte) (vid >> 8),
						(byte) vid, (byte) (pid >> 8), (byte) pid}, 12 + name.length);
				System.arraycopy(name, 0, reply, 12, name.length);
				notifyApp(reply);
				byte[] games = new byte[1 + 2 * defaultGames.length];
				games[0] = DEFAULT_GAMES;
				for (int i = 0; i < defaultGames.length; i++) {
					games[1 + 2 * i] = (byte) (defaultGames[i] >> 8);
					games[2 + 2 * i] = (byte) defaultGames[i];
				}
				notifyApp(games);
				break;
			case SET_WORK_MODE:
				workMode = packet[1];
				break;
			case GET_MAP:
				sendMap(maps[currentMap] != null ? maps[currentMap] : emptyMap());
				break;
			case SET_CURRENT_MAP:
				currentMap = packet[1];
				break;
			case DFU:
				dfuMode = true;
				break;
			case MAP_BEGIN:
				receiving = new byte[((packet[1] & 0xff) << 8) | (packet[2] & 0xff)];
				received = 0;
				break;
			case MAP_DATA:
				System.arraycopy(packet, 1, receiving, received, packet.length - 1);
				received += packet.length - 1;
				if (received == receiving.length) {
					maps[currentMap] = receiving;
					if (acknowledgeWrites) {
						notifyApp(new byte[]{MAP_SAVED});
					}
				}
				break;
			default:
				break;
		}
	}

	/** A map with no key records: the 24-byte header (0x4D, its length, [3] the map version, [4] 0 = landscape). */
	private byte[] emptyMap() {
		byte[] map = new byte[24];
		map[0] = 0x4D;
		map[2] = (byte) map.length;
		map[3] = (byte) mapVersion;
		return map;
	}

	private void sendMap(byte[] map) {
		notifyApp(new byte[]{MAP_BEGIN, (byte) (map.length >> 8), (byte) map.length});
		int size = mtu - 3 - 1;
		for (int i = 0; i < map.length; i += size) {
			int n = Math.min(size, map.length - i);
			byte[] packet = new byte[n + 1];
			packet[0] = MAP_DATA;
			System.arraycopy(map, i, packet, 1, n);
			notifyApp(packet);
		}
	}

	private void notifyApp(byte[] packet) {
		if (!notifying) {
			return;
		}
		notifyCharacteristic.setValue(packet);
		app.onCharacteristicChanged(gatt, notifyCharacteristic, packet);
	}
}
