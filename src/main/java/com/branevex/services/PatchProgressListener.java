package com.branevex.services;

import com.branevex.patch.BasePatcher;

class PatchProgressListener implements BasePatcher.OnProgressUpdateListener {
    final StartupService service;

    PatchProgressListener(StartupService service) {
        this.service = service;
    }

    @Override
    public void progressUpdate(int i, int i2, Object msg) {
        // Floating-point division gives a percentage; for example, 3 of 12 gives 25.0.
        service.sendWeightedProgress("apply-patches-start", "apply-patches", (i * 100.0) / (1.0 * i2), null);
    }
}
