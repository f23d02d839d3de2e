/*
 * Parses an argument array into a program name, an ordered argument list and a switch map;
 * CommandLine.init builds one from tokenized file text. Switches before a bare "--" are recorded
 * and moved, in canonical form, to just after the program name.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class ArgvCommandLine extends CommandLine {

  private final HashMap switches;

  private final ArrayList args;
  /**
   * Index where the next canonical switch goes; starting at 1 keeps switches in their order right
   * after the program name, ahead of plain arguments. E.g. prog a --x=1 --y becomes prog --x=1 --y
   * a.
   */
  private int insertPos = 1;

  ArgvCommandLine(String[] args) {
  super((byte) 0);
  this.switches = new HashMap();
  this.args = new ArrayList();

  if (args == null || args.length == 0 || args[0] == null) {
    this.args.add("");
  } else {
    this.args.add(args[0]);
    parseArgs(args, 1);
  }
  assert this.args.size() > 0;
  }

  private void parseArgs(String[] args, int skip) {
  boolean parseSwitches = true;
  for (String arg : args) {
    if (skip > 0) {
    skip--;
    } else {
    if (arg.equals("--")) {
        parseSwitches = false;
    }

    if (parseSwitches && arg.startsWith("--")) {
        String[] parts = arg.split("=", 2);
        String value = parts.length > 1 ? parts[1] : null;

        switches.put(parts[0].substring(2), value != null ? value : "");

        // Rewrite args in canonical format and put them back in the right
        // place.
        String canonicalArg = parts[0].substring(2);
        if (!TextUtils.isEmpty(value)) {
        canonicalArg += "=" + value;
        }
        canonicalArg = "--" + canonicalArg;
        this.args.add(insertPos++, canonicalArg);
    } else {
        this.args.add(arg);
    }
    }
  }
  }

  @Override
  public final boolean hasSwitch(String switchString) {
  return switches.containsKey(switchString);
  }

  @Override
  public final String getSwitchValue(String switchString) {
  String switchValue = (String) switches.get(switchString);
  // An empty value, as from "--x" or "--x=", returns null just like a missing switch.
  return TextUtils.isEmpty(switchValue) ? null : switchValue;
  }
}
