/*
 * Routes named events through a static map from each event name to a list of subjects, one subject
 * per on() call. on() creates a serialized subject, files it under the name and subscribes the
 * consumer to it. post() pushes the content into every subject listed under the name, on the main
 * thread. clear() disposes this instance's subscriptions and takes its own subjects back out of
 * the map. Every access goes through subjects(), which empties the map when App.getInstance() no
 * longer returns the object seen last time.
 */
package com.vincent.airstep.data.manager;

import android.os.Handler;
import android.os.Looper;

import com.vincent.airstep.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * Named events shared by every instance: what one RxManager posts reaches the consumers that any
 * instance registered with on(). Events are delivered on the main thread; clear() drops this
 * instance's consumers.
 */
public class RxManager {

    /**
     * Shared by all instances. The lists are copy-on-write, so a running post can iterate one
     * while another instance adds or removes subjects.
     */
    private static final Map<String, List<Subject<Object>>> SUBJECTS = new ConcurrentHashMap<>();
    /**
     * The application the registrations belong to; a new one (a new process) starts empty.
     */
    private static App owner;

    /**
     * This instance's (name, subject) pairs, so clear() removes only its own subjects from the
     * shared lists and leaves other instances' consumers alone.
     */
    private final List<Map.Entry<String, Subject<Object>>> registered = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void on(String eventName, Consumer<Object> consumer) {
        Subject<Object> subject = PublishSubject.create().toSerialized();
        subjects().computeIfAbsent(eventName, name -> new CopyOnWriteArrayList<>()).add(subject);
        registered.add(new java.util.AbstractMap.SimpleEntry<>(eventName, subject));
        // An exception thrown by the consumer goes to the error callback, which prints it and ends
        // that one subscription; other subjects under the same name keep receiving.
        disposables.add(subject.subscribe(consumer, Throwable::printStackTrace));
    }

    public void post(String eventName, Object content) {
        // A name with no registered consumer has no list, and the content is dropped rather than
        // kept for later subscribers.
        List<Subject<Object>> subjects = subjects().get(eventName);
        if (subjects == null) {
            return;
        }
        // The list is read when send runs, so a queued post reaches the subjects present at that
        // moment, not those present when post was called.
        Runnable send = () -> {
            for (Subject<Object> subject : subjects) {
                subject.onNext(content);
            }
        };
        // On the main thread delivery happens before post returns; from any other thread it is
        // queued on the main looper and post returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            new Handler(Looper.getMainLooper()).post(send);
        }
    }

    private static synchronized Map<String, List<Subject<Object>>> subjects() {
        // When the App object changes, the stored subjects belong to the old one, so the whole map
        // is dropped once and then kept until the instance changes again.
        if (owner != App.getInstance()) {
            owner = App.getInstance();
            SUBJECTS.clear();
        }
        return SUBJECTS;
    }

    public void clear() {
        // Disposing first stops this instance's consumers before their subjects are taken out of
        // the shared lists.
        disposables.clear();
        for (Map.Entry<String, Subject<Object>> entry : registered) {
            List<Subject<Object>> subjects = subjects().get(entry.getKey());
            if (subjects != null) {
                subjects.remove(entry.getValue());
            }
        }
        // Emptied so a later clear() does nothing twice and the same instance can register again
        // with on().
        registered.clear();
    }
}
