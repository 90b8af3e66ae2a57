/*
 * Animates a LineProgressBar or CircleProgressBar up to a target value by re-posting a Runnable on
 * a Handler and drawing each step on the UI thread. Both methods share the progress counter, which
 * is never reset, so a later call continues from where the last one stopped.
 */
package menu.exam;

import android.app.Activity;
import android.os.Handler;

import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.LineProgressBar;

public class ProgressThread {
         private int progress;
        private Handler mHandler;
        private Runnable mTimer;
    Activity context;
    LineProgressBar line;

    ProgressThread(Activity context, LineProgressBar line){
        this.context=context;
        this.line=line;
    }

    public void progress(final int per){

        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one, such as the UI thread.
        mHandler = new Handler();
        mTimer = new Runnable() {
            @Override
            public void run() {
                // Example: with per 30, the counter steps through 1 to 30, one step every 5 ms
                // after a 100 ms start, about 250 ms in all.
                progress++;

                if(progress<=per)
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            line.setProgress(progress);
                            line.setProgress(progress);
                        }catch (Exception ee){}
                    }
                });

                // Stops re-posting at per; if progress already equals or exceeds per, one
                // increment happens and nothing is drawn.
                if(progress<per)
                mHandler.postDelayed(this, 5);
            }
        };
        mHandler.postDelayed(mTimer, 100);
    }
    /**
     * Same stepping for a circle, only faster: 3 ms steps after a 50 ms start.
     */
    public void progressCircle(final CircleProgressBar circle,final int per){

        mHandler = new Handler();
        mTimer = new Runnable() {
            @Override
            public void run() {
                progress++;

                if(progress<=per)
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                circle.setProgress(progress);
                                circle.setProgress(progress);
                            }catch (Exception ee){}
                        }
                    });

                if(progress<per)
                    mHandler.postDelayed(this, 3);
            }
        };
        mHandler.postDelayed(mTimer, 50);
    }
}
