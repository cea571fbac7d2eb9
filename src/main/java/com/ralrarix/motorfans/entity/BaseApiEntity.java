package com.ralrarix.motorfans.entity;

import com.zenderen.android.http.BaseData;

/**
 * A reply that carries only its code and message.
 */
public class BaseApiEntity extends BaseData {
}
