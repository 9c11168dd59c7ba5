/*
 * Runs queued tasks from owner field c, taking each with pollFirst on the current thread until the
 * queue is empty, then calls b.access$7800 on the owner in a finally block.
 */
package com.alipay.apmobilesecuritysdk.g;

final class c implements Runnable {
    final b a;
    
    c(b owner) {
        super();
        this.a = owner;
        return;
    }
    
    @Override
    public final void run() {
        try {
            // Priority 0 is the default Android thread priority.
            android.os.Process.setThreadPriority(0);
            // drain the queued tasks one by one
            while(!this.a.c.isEmpty()) {
                Runnable r = (Runnable) this.a.c.pollFirst();
                if(r != null) {
                    r.run();
                    continue;
                }
                
                continue;
            }
        }
        catch(Exception e) {
            // stop draining on any task failure
        }
        finally {
            b.access$7800(this.a);
        }
        
        return;
    }
}
