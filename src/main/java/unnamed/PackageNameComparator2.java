/*
 * Orders PackageInfo objects by package name for sorting the installed-package list.
 */
package unnamed;

import android.content.pm.PackageInfo;

import java.util.Comparator;

final class PackageNameComparator2 implements Comparator {
    final GameCenterJsInterface owner;
    
    PackageNameComparator2(GameCenterJsInterface owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        PackageInfo a = (PackageInfo) obj;
        PackageInfo b = (PackageInfo) obj2;
        // String.compareTo compares UTF-16 values case-sensitively, so "Com.b" sorts before
        // "com.a".
        return a.packageName.compareTo(b.packageName);
    }
}
