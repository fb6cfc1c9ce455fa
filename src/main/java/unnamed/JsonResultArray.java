package unnamed;

import com.getcapacitor.JSArray;

/**
 * Capacitor's JSArray under the name the billing plugin uses.
 */
public class JsonResultArray extends JSArray {
}
