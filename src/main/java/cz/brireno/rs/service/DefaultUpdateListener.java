/*
 * Hibernate post-update hook that passes each updated Estate carrying a project id to
 * EstateService for synchronisation; other entities and unlinked estates are ignored.
 */
package cz.brireno.rs.service;

import cz.brireno.rs.data.Estate;

import org.hibernate.event.spi.PostUpdateEvent;
import org.hibernate.event.spi.PostUpdateEventListener;
import org.hibernate.persister.entity.EntityPersister;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 
 * 
 * Listener reagujici na update objektu.
 * 
 */
@Component
@Lazy
public class DefaultUpdateListener implements PostUpdateEventListener {

	@Autowired
	private ApplicationContext ctx;

	@Override
	public void onPostUpdate(PostUpdateEvent event) {
		if (event.getEntity() instanceof Estate) {
			Estate estate = (Estate) event.getEntity();
			if (estate.getIdProjektu() == null){// byt neni navazan na Bellu
				return;
			}
			// The service is looked up in the context on every event instead of being injected, so
			// it is resolved only when first needed.
			EstateService estateService = ctx.getBean(EstateService.class);
			estateService.synchronizuj(estate);
		}
	}

	@Override
	public boolean requiresPostCommitHanding(EntityPersister persister) {
		// Returning false tells Hibernate that this listener needs no post-commit handling.
		return false;
	}
}
