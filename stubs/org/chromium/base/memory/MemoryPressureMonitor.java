// Stand-in for the engine's org.chromium.base.memory.MemoryPressureMonitor: hands a pressure level
// (2 = critical) to the engine.
package org.chromium.base.memory;

import org.chromium.base.natives.GEN_JNI;

public class MemoryPressureMonitor {
    public static final MemoryPressureMonitor INSTANCE = new MemoryPressureMonitor();

    public void notifyPressure(int pressure) {
        GEN_JNI.org_chromium_base_memory_MemoryPressureListener_onMemoryPressure(pressure);
    }
}
