/*
 * Classifies the active connection in three steps: first whether it is connected, then its
 * transport, and, for mobile data only, its radio subtype. Cell location is a separate read that
 * needs fine location permission. It returns a map keyed by the identifiers of the cell type
 * found. Both methods query system services afresh on each call and keep no state.
 */
package com.app.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * The active network's type and the serving cell's location.
 */
public class NetworkUtils {

    /**
     * The constant order matters to callers that number these types by position.
     * DeviceParameterTest expects WIFI as 2 and NETWORK_NO as 8, their positions counted from 1.
     */
    public enum NetworkType {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, no active network, and a network that is not connected all
        // count as NETWORK_NO.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.NETWORK_ETHERNET;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any transport other than Ethernet, Wi-Fi and mobile, such as Bluetooth or VPN, is
        // NETWORK_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, which is mobile service carried over Wi-Fi, is reported as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NETWORK_2G;
            // Subtypes not listed above, including NETWORK_TYPE_UNKNOWN, map to NETWORK_UNKNOWN.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /** The serving cell: lac and cid on GSM, bid, sid and nid on CDMA; empty without location permission. */
    public static Map<String, Integer> getCellLocation(Context context) {
        Map<String, Integer> location = new HashMap<>();
        // Without the permission, the empty map is returned at once, before the telephony service
        // is touched.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return location;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or no known cell gives null here. Any cell type other
            // than GSM or CDMA leaves the map empty.
            CellLocation cell = tm == null ? null : tm.getCellLocation();
            if (cell instanceof GsmCellLocation) {
                location.put("lac", ((GsmCellLocation) cell).getLac());
                location.put("cid", ((GsmCellLocation) cell).getCid());
            } else if (cell instanceof CdmaCellLocation) {
                location.put("bid", ((CdmaCellLocation) cell).getBaseStationId());
                location.put("sid", ((CdmaCellLocation) cell).getSystemId());
                location.put("nid", ((CdmaCellLocation) cell).getNetworkId());
            }
        } catch (SecurityException ignored) {
        }
        // A SecurityException raised while reading is swallowed, so the caller still gets a map,
        // either empty or partly filled.
        return location;
    }
}
