/*
 * Routes each Cordova action by reflection to a public method of the subclass's controller that
 * has the same name. It also records the callback of the latest call in a public field, so code
 * elsewhere can keep answering it.
 */
package com.cordova.utils;

import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 将前端的调用按action名称分发到控制器中同名的public方法，
 * 方法参数为(CordovaArgs, CallbackContext)或(CordovaArgs)
 */
public abstract class BasePlugin extends CordovaPlugin {
    public CallbackContext currentCallbackContext;

    protected abstract Object getController();

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        // Set before dispatch, so the invoked method and sendMessageToJS see this call's callback.
        // The next execute replaces it.
        currentCallbackContext = callbackContext;
        Object controller = getController();
        try {
            // getMethods also returns inherited public methods. The first overload taking
            // (CordovaArgs) or (CordovaArgs, CallbackContext) wins, so a method named like the
            // action but taking (String, CallbackContext) is skipped.
            for (Method method : controller.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(action) || types.length == 0 || types[0] != CordovaArgs.class) {
                    continue;
                }
                if (types.length == 1) {
                    method.invoke(controller, args);
                    return true;
                }
                if (types.length == 2 && types[1] == CallbackContext.class) {
                    method.invoke(controller, args, callbackContext);
                    return true;
                }
            }
        } catch (ReflectiveOperationException e) {
            // Rethrows the controller's own exception, unwrapped from the reflection wrapper.
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
        // False tells Cordova that no matching method exists for the action.
        return false;
    }
}
