/*
 * Stand-in for the callback of the device-ID cloud service's SDK (cn.shuzilm.core).
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
