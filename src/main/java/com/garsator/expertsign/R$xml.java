/*
 * Holds the int resource IDs for XML resources, all sharing 0x7f13 and counting up from 0x0000.
 */
package com.garsator.expertsign;

public final class R$xml {
    private R$xml() {}
  public static final int network_security_config = 0x7f130000;

  public static final int ps_file_paths = 0x7f130001;

  public static final int update_file_paths = 0x7f130002;

  public static final int util_code_provider_paths = 0x7f130003;
}
