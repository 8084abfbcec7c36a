/*
 * An empty serializable type; only its serialization ID is declared.
 */
package com.qx.qgbox.entitys;

import java.io.Serializable;

public class DeviceInfos implements Serializable {
	private static final long serialVersionUID = 6726147932558147084L;

}
