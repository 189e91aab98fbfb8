/*
 * Converts IPv4 addresses between text, int, long and byte forms, and compares them or tests them
 * against ranges. ipToBytes and ipToInt back the unsigned comparisons in isIpBetween and
 * compareIp, while isIpInRange uses ipStringToLong. Other methods look addresses up: fetchPublicIp
 * reads an HTTP response and takes the first regex match, resolveHost uses DNS, and getLocalIp and
 * getDeviceIp read the device's interfaces. pingAndExtract runs a shell command through runCommand
 * and keeps the last regex match of its output. The lookup methods block and report caught
 * failures as null or an empty string.
 */
package com.app.core.utils;

import static com.hz.sdk.core.StringDecoder.decode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IP地址相关操作工具类
 */

public class NetworkAddressUtils {

    public static String configString = decode("", "");

    /**
     * 判断IP是否在起始IP和结束IP之间
     *
     * @param ip
     * @param startIp
     * @param endIp
     */
    public static boolean isIpBetween(String ip, String startIp, String endIp) {
        // Masking to an unsigned long makes addresses whose first part is 128 or more sort above
        // lower ones: parts 200,0,0,1 give a negative int but 3355443201 after the mask. Both ends
        // are inclusive, and a part that fails to parse makes that whole address 0.
        long ipInt = ipToInt(ip) & 0xFFFFFFFFL;  // 将IP转换为无符号整数
        long start = ipToInt(startIp) & 0xFFFFFFFFL;  // 将起始IP转换为无符号整数
        long end = ipToInt(endIp) & 0xFFFFFFFFL;  // 将结束IP转换为无符号整数
        return ipInt >= start && ipInt <= end;
    }

    /**
     * 将IP字符串转换为长整形
     */
    public static long ipToLong(String ips) {
        // 使用点号分割IP地址
        String[] ipls = ips.trim().split(decode("", ""));
        // Each part is weighted by a power of 256 in long arithmetic, so parts 192,168,1,10 give
        // 3232235786 without int overflow. A non-numeric part throws NumberFormatException, and
        // fewer than four parts throw ArrayIndexOutOfBoundsException.
        long firstNumber = 1L * Integer.parseInt(ipls[0]) * 256 * 256 * 256;
        return firstNumber + Integer.parseInt(ipls[1]) * 256L * 256L + Integer.parseInt(ipls[2]) * 256L
                + Integer.parseInt(ipls[3]);
    }


    /**
     * 判断IP是否处在IP段之间
     *
     * @param ip
     * @param ipRange 以"-"连接的起始IP和结束IP
     * @return 传入的IP是否处在IP段之间
     */
    public static boolean isIpInRange(String ip, String ipRange) {
        //起始IP和结束IP。
        int index1 = ipRange.trim().indexOf('-');
        // Splits at the first '-' only, so a range with no '-' makes indexOf return -1 and
        // substring throw. Both bounds are inclusive, and for parts 0 to 255 ipStringToLong gives
        // non-negative values, so no unsigned mask is needed here.
        String start = ipRange.trim().substring(0, index1);
        String end = ipRange.trim().substring(index1 + 1);
        // 起始ip 结束ip以,ip包含小数点，不可直接比较大小，现转化为long(即去掉小数点)后进行比较
        return ipStringToLong(start) <= ipStringToLong(ip.trim()) && ipStringToLong(ip.trim()) <= ipStringToLong(end);
    }

    /**
     * 获取公网IP
     */
    public static String fetchPublicIp() {
        String ip = "";
        HttpURLConnection connection = null;
        InputStream is = null;
        BufferedReader br = null;
        try {
            // The address to query, the charset and the regex all come from decode. Only an HTTP
            // 200 body is read; its lines are joined with newlines and the first match becomes the
            // result. A non-200 reply, no match or an IOException all return an empty string.
            URL url = new URL(decode("", ""));
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 10 seconds; this is blocking network I/O, which
            // Android rejects on the main thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                br = new BufferedReader(new InputStreamReader(is, decode("", "")));
                StringBuilder sb = new StringBuilder();
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp + "\n");
                }
                String content = sb.toString();
                String pattern = decode("", "");
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(content);
                if (m.find()) {
                    ip = m.group();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the stream and disconnecting happen in finally so the connection is released
            // on both success and failure.
            try {
                if (is != null) {
                    is.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.traceWithTag(decode("", ""), ip);
        return ip;
    }

    /**
     * 将127.0.0.1形式的IP地址转换成十进制整数，这里没有进行任何错误处理
     */
    public static long ipStringToLong(String strIp) {
        // 注意预先把strIp.trim(),掐头去尾
        String[] ip = strIp.trim().split(decode("", ""));
        long[] octets = new long[4];
        for (int i = 0; i < 4; i++) {
            octets[i] = Integer.parseInt(ip[i]);
        }
        // The parts are held as longs so shifting the first one by 24 cannot overflow an int:
        // parts 10,0,0,1 give 167772161.
        long result = octets[3];
        result |= octets[2] << 8;
        result |= octets[1] << 16;
        result |= octets[0] << 24;
        return result;
    }

    /**
     * 执行本地shell
     *
     * @param ip
     * @param count
     * @return 命令成功时的输出，否则为null
     */
    private static String runCommand(String ip, int count) {
        Process process = null;
        String result = null;
        try {
            // Runtime.exec with a single string splits it on whitespace, so the decoded prefix,
            // the count and the ip become separate arguments. waitFor blocks until the process
            // exits, and output is read only for exit status 0. Any other status or a caught
            // exception leaves the result null, and destroy runs in finally either way.
            String cmd = decode("", "") + count + " " + ip;
            process = Runtime.getRuntime().exec(cmd);
            int status = process.waitFor();
            if (status == 0) {
                InputStream is = process.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                // 关闭流
                reader.close();
                is.close();
                result = sb.toString();
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * 将一个ip地址的字符串转换为十进制整数
     *
     * @param ip
     */
    public static int ipToInt(String ip) {
        byte[] address = ipToBytes(ip);
        // Java bytes are signed, so each shifted byte is masked to its own 8 bits; without the
        // masks a part such as 200 (byte -56) would sign-extend over the higher bits. The result
        // is negative when the first part is 128 or more, which is why the comparisons in this
        // class mask it with 0xFFFFFFFFL.
        return (address[3] & 0xFF) | ((address[2] << 8) & 0xFF00)
                | ((address[1] << 16) & 0xFF0000) | ((address[0] << 24) & 0xFF000000);
    }

    /**
     * 将字符串转换为byte[]
     *
     * @param ip
     */
    public static byte[] ipToBytes(String ip) {
        // The array has one entry per split part, so its length follows the input rather than
        // being fixed at four. Only an exception while splitting or parsing swaps in four zero
        // bytes, and values above 255 keep just their low 8 bits, so 300 becomes 44.
        byte[] bytes;
        try {
            String[] elements = ip.split(decode("", ""));
            bytes = new byte[elements.length];

            for (int i = 0; i < elements.length; i++) {
                bytes[i] = (byte) (Integer.parseInt(elements[i]) & 0xff);
            }
        } catch (Exception e) {
            bytes = new byte[4];
        }
        return bytes;
    }

    /**
     * 将整数形式的IP地址转换成:*.*.*.*形式
     * <pre>
     * 这里没有进行任何错误处理
     *
     * @param ipInt
     * </pre>
     */
    public static String intToIp(int ipInt) {
        // Writes the lowest byte first, the reverse of ipToInt, matching the little-endian int
        // that WifiInfo.getIpAddress gives getLocalIp: 0x0101A8C0 is written as 192, 168, 1, 1 in
        // that order. Passing an ipToInt result through here therefore reverses the parts.
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(decode("", "")).append((ipInt >> 8) & 0xFF).append(decode("", ""));
        sb.append((ipInt >> 16) & 0xFF).append(decode("", "")).append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * ping的结果作解析
     *
     * @param host     目标主机
     * @param count
     * @return 最后一个匹配结果，命令无输出时为null
     */
    public static String pingAndExtract(String host, int count) {
        // Null or empty command output returns null at once. Otherwise the loop runs through every
        // match, so only the last match of the decoded pattern is returned, or null if nothing
        // matches.
        String result = runCommand(host, count);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String pingNum = null;
        Pattern pattern = Pattern.compile(decode("", ""));
        Matcher matcher = pattern.matcher(result);
        while (matcher.find()) {
            pingNum = matcher.group();
        }
        return pingNum;
    }

    /**
     * 通过域名获取IP
     *
     * @param domainName
     */
    public static String resolveHost(String domainName) {
        String ip = "";
        try {
            // Two decoded substrings are removed from the name before lookup; getByName blocks on
            // DNS, and an unknown host yields an empty string.
            String host = domainName.replace(decode("", ""), "").replace(decode("", ""), "");
            InetAddress address = InetAddress.getByName(host);
            ip = address.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * 获取本机在当前网络下的IP
     *
     * @param context
     */
    public static String getLocalIp(Context context) {
        // Only connected mobile and Wi-Fi networks are handled; no active network, another network
        // type or a SocketException all end in null.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(decode("", ""))).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) { // 手机网络
                try {
                    // On mobile this returns the first non-loopback IPv4 address on any interface,
                    // which need not be the cellular one.
                    for (Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface
                            .getNetworkInterfaces(); networkInterfaceEnumeration
                                 .hasMoreElements(); ) {
                        NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                        for (Enumeration<InetAddress> inetAddressEnumeration = networkInterface
                                .getInetAddresses(); inetAddressEnumeration.hasMoreElements(); ) {
                            InetAddress inetAddress = inetAddressEnumeration.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) { // wifi
                // On Wi-Fi the address comes from the current connection info as an int and is
                // formatted by intToIp.
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(decode("", ""));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();

                return intToIp(ipAddress);
            }
        } else {
            //当前无网络连接,请在设置中打开网络
            return null;
        }
        return null;
    }

    /**
     * 取各网卡的第一个地址，返回第一个非局域网、非回环的地址；
     * 都不符合时返回最后检查的地址
     */
    public static String getDeviceIp() {
        String ipAddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            InetAddress inetAddress = null;
            // Only the first address of each interface is checked. In a do-while, continue jumps
            // to the condition, so an interface with no addresses keeps the previous inetAddress,
            // which is either null or already rejected, and the loop goes on. The loop stops at
            // the first address that is neither site-local nor loopback and lacks the decoded
            // substring. When interfaces run out, it returns the last checked address, or null.
            do {
                if (!en.hasMoreElements()) {
                    return ipAddress;
                }
                Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses();
                if (!addresses.hasMoreElements()) {
                    continue;
                }
                inetAddress = addresses.nextElement();
                ipAddress = inetAddress.getHostAddress();
            } while (inetAddress == null || inetAddress.isSiteLocalAddress() || inetAddress.isLoopbackAddress()
                    || inetAddress.getHostAddress().indexOf(decode("", "")) != -1);
            ipAddress = inetAddress.getHostAddress();
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return ipAddress;
    }

    /**
     * 比较两个IP地址大小
     *
     * @param ipAddress1
     * @param ipAddress2
     * @return 第一个较大时为-1，较小时为1，相等时为0
     */
    public static int compareIp(String ipAddress1, String ipAddress2) {
        // Masked as in isIpBetween so both are compared as unsigned 32-bit values: parts 200,0,0,1
        // rank above 10,0,0,1, giving -1 when the former is passed first.
        long a1 = ipToInt(ipAddress1) & 0xFFFFFFFFL;
        long a2 = ipToInt(ipAddress2) & 0xFFFFFFFFL;

        if (a1 > a2) {
            return -1;
        } else if (a1 < a2) {
            return 1;
        } else {
            return 0;
        }
    }

}
