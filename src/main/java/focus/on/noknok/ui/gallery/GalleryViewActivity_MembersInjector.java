/*
 * Sets the one Gson field of a GalleryViewActivity from a stored Gson provider.
 */
package focus.on.noknok.ui.gallery;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryViewActivity_MembersInjector implements MembersInjector<GalleryViewActivity> {
	private final Provider<Gson> gsonProvider;

	public GalleryViewActivity_MembersInjector( Provider<Gson> gsonProvider) {
		this.gsonProvider = gsonProvider;
	}

	public static MembersInjector<GalleryViewActivity> create( Provider<Gson> gsonProvider) {
		return new GalleryViewActivity_MembersInjector( gsonProvider );
	}

	@Override
	public void injectMembers( GalleryViewActivity instance ) {
		// The Gson is fetched from the provider at each injection and is not kept in this
		// injector.
		injectGson( instance, gsonProvider.get() );
	}

	/**
	 * Plain field write, with no null check.
	 */
	public static void injectGson( GalleryViewActivity instance, Gson gson ) {
		instance.gson = gson;
	}
}
