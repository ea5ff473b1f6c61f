// Stand-in for the support library's obfuscated ArrayMap: a map that keeps its insertion order.
package android.support.v4.h;

import java.util.LinkedHashMap;

public class a<K, V> extends LinkedHashMap<K, V> {
}
