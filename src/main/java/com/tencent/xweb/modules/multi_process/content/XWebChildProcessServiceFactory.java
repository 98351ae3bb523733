/*
 * Builds the ChildProcessService for a host Service, giving each new service its own new
 * XWebContentChildProcessServiceDelegate so XWeb's hooks run in the child process.
 */
package com.tencent.xweb.modules.multi_process.content;

import android.app.Service;
import android.content.Context;

import org.chromium.base.process_launcher.ChildProcessService;
import org.chromium.content_public.app.ChildProcessServiceFactory;

public class XWebChildProcessServiceFactory extends ChildProcessServiceFactory {

    public static ChildProcessService create(Service hostService, Context context) {
        return new ChildProcessService(new XWebContentChildProcessServiceDelegate(), hostService, context);
    }
}
