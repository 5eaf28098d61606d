/* Stand-in for the RongCloud IM SDK's message content: the base of every message type. */
package io.rong.imlib.model;

/**
 * The SDK's base requires encode() and Parcelable. This one requires nothing, and content travels
 * through Gson instead.
 */
public abstract class MessageContent {
}
