/*
 * Holds back Hibernate post-update events until the flush that produced them has finished, then
 * hands them to DefaultUpdateListener. Events are buffered per thread. The flush listener drains
 * the buffer, dispatches the events, and flushes again so that changes made by the listener are
 * written. This repeats while new updates keep appearing.
 */
package cz.brireno.rs.service;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.SessionFactory;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.event.service.spi.EventListenerRegistry;
import org.hibernate.event.spi.EventType;
import org.hibernate.event.spi.PostUpdateEvent;
import org.hibernate.event.spi.PostUpdateEventListener;
import org.hibernate.persister.entity.EntityPersister;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registruje DefaultUpdateListener v Hibernate. Udalosti po update se mu predaji az po dokonceni
 * flush, kdy muze synchronizace dotazovat a ukladat; jeji zmeny zapise dalsi flush.
 */
@Component
public class RegistraceListeneru {

	@Autowired
	private SessionFactory sessionFactory;

	@Autowired
	private DefaultUpdateListener defaultUpdateListener;

	/**
	 * One buffer per thread, since a session and its flushes run on the thread of their
	 * transaction.
	 */
	private final ThreadLocal<List<PostUpdateEvent>> odlozene = ThreadLocal.withInitial(ArrayList::new);

	@PostConstruct
	public void registruj() {
		// The cast reaches Hibernate's service registry, which the plain SessionFactory interface
		// does not expose.
		EventListenerRegistry registry = ((SessionFactoryImplementor) sessionFactory).getServiceRegistry().getService(EventListenerRegistry.class);
		registry.appendListeners(EventType.POST_UPDATE, new PostUpdateEventListener() {
			public void onPostUpdate(PostUpdateEvent event) {
				// Only FLUSH events drain this buffer, so updates flushed another way wait here
				// until the next FLUSH on the same thread.
				odlozene.get().add(event);
			}

			public boolean requiresPostCommitHanding(EntityPersister persister) {
				// Delegated so that this decision stays with DefaultUpdateListener.
				return defaultUpdateListener.requiresPostCommitHanding(persister);
			}
		});
		// Appended after Hibernate's own flush listener, so it runs only once the flush itself is
		// done.
		registry.appendListeners(EventType.FLUSH, event -> {
			// Copied and cleared before dispatch because handling an event can cause a nested
			// flush that re-enters here; this way each event is handled once.
			List<PostUpdateEvent> udalosti = new ArrayList<PostUpdateEvent>(odlozene.get());
			odlozene.get().clear();
			for (PostUpdateEvent udalost : udalosti) {
				defaultUpdateListener.onPostUpdate(udalost);
			}
			if (!udalosti.isEmpty()) {
				// Writes the listener's changes. That flush fires this listener again, and the
				// chain stops once a flush buffers no further updates.
				event.getSession().flush();
			}
		});
	}
}
