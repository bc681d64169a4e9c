/*
 * Empty subclass of JPush's JCommonService that adds no behavior.
 */
package com.garsator.expertsign.jpush;

import cn.jpush.android.service.JCommonService;

public class GXCommonService extends JCommonService {
}
