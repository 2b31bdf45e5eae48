package app.common;

import app.config.VendorConfig;

/** Base of request bodies: carries the vendor id every call is made for. */
public class BaseRequest extends VendorConfig {
}
