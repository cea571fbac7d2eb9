// Stands in for OPPO push's com.coloros.mcssdk.mode.AppMessage (mcssdk, not served by a registry): a
// message of the OPPO push channel.
package com.coloros.mcssdk.mode;

/**
 * Has no fields here, unlike mcssdk's message.
 */
public class AppMessage {
}
