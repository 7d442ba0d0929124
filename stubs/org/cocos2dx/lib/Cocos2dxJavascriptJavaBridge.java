/*
 * Stand-in for the Cocos engine's native-to-JavaScript entry, which is not rebuilt here: no script
 * engine runs, so evalString records the script it is given and prints it.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    public static int evalString(String value) {
        scripts.add(value);
        System.out.println("evalString: " + value);
        return 1;
    }
}
