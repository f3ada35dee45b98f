// Stand-in for me.toptas.fancyshowcase.FancyShowCaseQueue (FancyShowCaseView, not served here);
// written for this project. Shows its showcases one after another, each after the previous one
// is dismissed.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

public class FancyShowCaseQueue {

    private final Queue<FancyShowCaseView> queue = new LinkedList<>();

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        queue.add(showCaseView);
        return this;
    }

    public void show() {
        FancyShowCaseView next = queue.poll();
        if (next != null) {
            next.onHidden = this::show;
            next.show();
        }
    }
}
