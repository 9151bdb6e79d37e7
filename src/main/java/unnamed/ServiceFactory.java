/*
 * Builds the application's objects one at a time: get switches on the fixed index and constructs
 * the object for that slot. Each dependency comes from a provider field of the shared AppComponent
 * or from its context module. The factory keeps no state beyond the component and the index, so
 * every call runs the construction for its case again. Indexes 0, 10 and 16 return a
 * SwitchingProvider over this factory with sub-index 0, 1 or 2. The other cases build
 * repositories, data sources, use cases, the database, the REST client, JSON settings or the HTTP
 * client.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lanvevel.marxist.android.data.source.local.database.AppDatabase;

public final class ServiceFactory implements InstanceProvider {
    /**
     * Supplies every dependency the cases request, so a change to what one of its providers
     * returns reaches each case that reads that provider.
     */
    public final AppComponent component;
    /**
     * Chooses the case in get; it is fixed at construction, so one factory always yields the same
     * kind of object.
     */
    public final int index;

    public ServiceFactory(AppComponent component, int index) {
        this.component = component;
        this.index = index;
    }

    @Override
    public final Object get() {
        // Each case assigns object and returns at once, so no case falls through; only an index
        // with no matching case reaches the throw at the end.
        Object object;
        switch (this.index) {
            case 0: {
                // Returns a provider over this same factory with sub-index 0; cases 10 and 16 do
                // the same with 1 and 2.
                object = new SwitchingProvider(this, 0);
                return object;
            }
            case 1: {
                ContentRepository contentRepository = (ContentRepository) this.component.contentRepositoryProvider.get();
                object = new ArticleInteractor(contentRepository);
                return object;
            }
            case 2: {
                // The database provider is read once for each DAO, and each DAO goes through
                // NullChecks.requireProvided before it is used, as in every DAO case below.
                AppDatabase database = (AppDatabase) this.component.appDatabaseProvider.get();
                PostDao contentDao = database.postDao();
                NullChecks.requireProvided(contentDao);
                AppDatabase stateDatabase = (AppDatabase) this.component.appDatabaseProvider.get();
                ReaderLinkDao contentStateDao = stateDatabase.readerLinkDao();
                NullChecks.requireProvided(contentStateDao);
                ContentRemoteDataSource remoteDataSource = (ContentRemoteDataSource) this.component.contentRemoteDataSourceProvider.get();
                HttpFetcher httpFetcher = (HttpFetcher) this.component.httpFetcherProvider.get();
                Context context = this.component.contextModule.context;
                // ContentRepository takes five arguments in this order: post DAO, reader link DAO,
                // remote data source, HTTP fetcher, and the application context from the context
                // module.
                object = new ContentRepository(contentDao, contentStateDao, remoteDataSource, httpFetcher, context);
                return object;
            }
            case 3: {
                // The database is built against the context module's context under a fixed file
                // name.
                DatabaseBuilder builder = DatabaseBuilders.create(this.component.contextModule.context, AppDatabase.class, "marxist-reader-db");
                // All four migrations are added to the builder before build is called, so the
                // built database carries every one of them.
                builder.addMigrations(Migrations.FIRST_MIGRATION, Migrations.SECOND_MIGRATION, Migrations.THIRD_MIGRATION, Migrations.FOURTH_MIGRATION);
                object = (AppDatabase) builder.build();
                return object;
            }
            case 4: {
                ContentApi contentApi = (ContentApi) this.component.contentApiProvider.get();
                object = new ContentRemoteDataSource(contentApi);
                return object;
            }
            case 5: {
                RestClient restClient = (RestClient) this.component.restClientProvider.get();
                // The REST client from restClientProvider turns the ContentApi interface into an
                // object; case 14 does the same for RemoteApi through the same provider.
                object = restClient.create(ContentApi.class);
                return object;
            }
            case 6: {
                JsonFormat json = (JsonFormat) this.component.jsonProvider.get();
                HttpClient httpClient = (HttpClient) this.component.httpClientProvider.get();
                ContentTypeParser parser = ContentType.PARSER;
                ContentType contentType = ContentTypes.parse("application/json");
                ArrayList converterFactories = new ArrayList<>();
                ArrayList callAdapterFactories = new ArrayList<>();
                // The base URL is parsed with no base (null), and its path segments are checked
                // before anything else is built.
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.parse(null, "https://news.example/wp-json/wp/v2/");
                Url baseUrl = urlBuilder.build();
                ArrayList pathSegments = baseUrl.pathSegments;
                // The base URL has to end with a slash.
                if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
                    // The JSON format from jsonProvider is wrapped in a SerializerLookup and added
                    // as the only custom converter factory, tagged with the application/json
                    // content type.
                    SerializerLookup serializerLookup = new SerializerLookup(8, json);
                    converterFactories.add(new SerializationConverterFactory(contentType, serializerLookup));
                    MainExecutor executor = RuntimePlatform.callbackExecutor;
                    PlatformDefaults defaults = RuntimePlatform.defaults;
                    // Call adapter order puts the custom list first (empty here), then the
                    // platform defaults built for the platform callback executor.
                    ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                    List defaultAdapterFactories = defaults.callAdapterFactories(executor);
                    adapterFactories.addAll(defaultAdapterFactories);
                    List defaultConverterFactories = defaults.converterFactories();
                    int defaultConverterCount = defaultConverterFactories.size();
                    // Makes room for one DefaultConverter, the custom factories and the platform
                    // defaults; with one custom factory and two defaults, the capacity is 1 + 1 +
                    // 2 = 4.
                    int capacity = converterFactories.size() + 1 + defaultConverterCount;
                    ArrayList allConverterFactories = new ArrayList<>(capacity);
                    // Converter order is DefaultConverter(0) first, then the JSON factory, then
                    // the platform defaults.
                    allConverterFactories.add(new DefaultConverter(0));
                    allConverterFactories.addAll(converterFactories);
                    allConverterFactories.addAll(defaultConverterFactories);
                    // Both lists are wrapped read-only before the client receives them.
                    List converters = Collections.unmodifiableList(allConverterFactories);
                    List adapters = Collections.unmodifiableList(adapterFactories);
                    // The client gets the HTTP client from httpClientProvider, the checked base
                    // URL and the two read-only lists.
                    object = new RestClient(httpClient, baseUrl, converters, adapters);
                    return object;
                }
                // Reached only when the last path segment is not the empty string; Failures.raise
                // receives the parsed URL and the message.
                Failures.raise(baseUrl, "baseUrl must end in /: ");
                return null;
            }
            case 7: {
                JsonFormat defaultJson = JsonFormat.DEFAULT;
                JsonSettings settings = defaultJson.configuration;
                JsonPolicy policy = settings.policy;
                SerializerRegistry registry = defaultJson.serializersModule;
                boolean strictMode = settings.strictMode;
                // Keeps the policy, strictMode and serializers module of JsonFormat.DEFAULT and
                // sets the first three settings to true, producing a separate ConfiguredJson.
                JsonSettings customSettings = new JsonSettings(true, true, true, policy, strictMode);
                object = new ConfiguredJson(customSettings, registry);
                return object;
            }
            case 8: {
                LoggingInterceptor logging = new LoggingInterceptor();
                // Body-level logging is set before the interceptor goes into the builder's
                // interceptor list.
                logging.level = LogLevel.BODY;
                HttpClientBuilder builder = new HttpClientBuilder();
                DurationChecks.verify();
                // The connect, read and write timeouts are each 60000 ms, or 60 seconds, and
                // DurationChecks.verify runs before each assignment.
                builder.connectTimeoutMillis = 60000;
                DurationChecks.verify();
                builder.readTimeoutMillis = 60000;
                DurationChecks.verify();
                builder.writeTimeoutMillis = 60000;
                builder.interceptors.add(logging);
                // The client is built only after all three timeouts and the interceptor are in
                // place on the builder.
                object = new HttpClient(builder);
                return object;
            }
            case 9: {
                HttpClient httpClient = (HttpClient) this.component.httpClientProvider.get();
                // The fetcher takes the HttpClient from httpClientProvider, the same provider the
                // REST client case reads.
                object = new HttpFetcher(httpClient);
                return object;
            }
            case 10: {
                object = new SwitchingProvider(this, 1);
                return object;
            }
            case 11: {
                BookmarkRepository bookmarkRepository = (BookmarkRepository) this.component.bookmarkRepositoryProvider.get();
                ConnectivityChecker connectivityChecker = (ConnectivityChecker) this.component.connectivityCheckerProvider.get();
                object = new BookmarkInteractor(bookmarkRepository, connectivityChecker);
                return object;
            }
            case 12: {
                AppDatabase database = (AppDatabase) this.component.appDatabaseProvider.get();
                BookDao bookmarkDao = database.bookDao();
                NullChecks.requireProvided(bookmarkDao);
                BookmarkDataSource bookmarkDataSource = (BookmarkDataSource) this.component.bookmarkDataSourceProvider.get();
                // Combines the book DAO with the remote bookmark data source; case 56 uses the
                // same bookDao accessor.
                object = new BookmarkRepository(bookmarkDao, bookmarkDataSource);
                return object;
            }
            case 13: {
                RemoteApi remoteApi = (RemoteApi) this.component.remoteApiProvider.get();
                // The bookmark, category and tag data sources (cases 13, 19 and 21) each wrap the
                // RemoteApi from remoteApiProvider.
                object = new BookmarkDataSource(remoteApi);
                return object;
            }
            case 14: {
                RestClient restClient = (RestClient) this.component.restClientProvider.get();
                // Same REST client provider as case 5, here creating RemoteApi.
                object = restClient.create(RemoteApi.class);
                return object;
            }
            case 15: {
                Context context = this.component.contextModule.context;
                // Context-only objects (cases 15, 41 and 52) take the application context straight
                // from the context module, with no provider call.
                object = new ConnectivityChecker(context);
                return object;
            }
            case 16: {
                object = new SwitchingProvider(this, 2);
                return object;
            }
            case 17: {
                CategoryRepository categoryRepository = (CategoryRepository) this.component.categoryRepositoryProvider.get();
                TagRepository tagRepository = (TagRepository) this.component.tagRepositoryProvider.get();
                object = new CategoryInteractor(categoryRepository, tagRepository);
                return object;
            }
            case 18: {
                AppDatabase database = (AppDatabase) this.component.appDatabaseProvider.get();
                // The category and tag repositories (cases 18 and 20) follow the bookmark pattern:
                // a checked DAO from the database plus a remote data source from a provider.
                CategoryDao categoryDao = database.categoryDao();
                NullChecks.requireProvided(categoryDao);
                CategoryDataSource categoryDataSource = (CategoryDataSource) this.component.categoryDataSourceProvider.get();
                object = new CategoryRepository(categoryDao, categoryDataSource);
                return object;
            }
            case 19: {
                RemoteApi remoteApi = (RemoteApi) this.component.remoteApiProvider.get();
                object = new CategoryDataSource(remoteApi);
                return object;
            }
            case 20: {
                AppDatabase database = (AppDatabase) this.component.appDatabaseProvider.get();
                TagDao tagDao = database.tagDao();
                NullChecks.requireProvided(tagDao);
                TagDataSource tagDataSource = (TagDataSource) this.component.tagDataSourceProvider.get();
                object = new TagRepository(tagDao, tagDataSource);
                return object;
            }
            case 21: {
                RemoteApi remoteApi = (RemoteApi) this.component.remoteApiProvider.get();
                object = new TagDataSource(remoteApi);
                return object;
            }
            case 22: {
                // Many cases from here on (22, 31, 34 to 36, 47 to 49, and 62 to 66) build an
                // object around a single PreferenceStore argument.
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new PreferenceDataSource(preferenceStore);
                return object;
            }
            case 23: {
                AppComponent component = this.component;
                Context context = component.contextModule.context;
                // PreferenceStore takes the context and the config from preferenceConfigProvider;
                // case 24 constructs a PreferenceConfig with no arguments.
                PreferenceConfig preferenceConfig = (PreferenceConfig) component.preferenceConfigProvider.get();
                object = new PreferenceStore(context, preferenceConfig);
                return object;
            }
            case 24: {
                object = new PreferenceConfig();
                return object;
            }
            case 25: {
                BookmarkUseCase bookmarkUseCase = (BookmarkUseCase) this.component.bookmarkUseCaseProvider.get();
                CategoryUseCase categoryUseCase = (CategoryUseCase) this.component.categoryUseCaseProvider.get();
                TagUseCase tagUseCase = (TagUseCase) this.component.tagUseCaseProvider.get();
                // All three use cases are taken from providers rather than built here, so how each
                // one is made is decided by whatever those providers return.
                object = new BookmarkFeedUseCase(bookmarkUseCase, categoryUseCase, tagUseCase);
                return object;
            }
            case 26: {
                BookmarkRepository bookmarkRepository = (BookmarkRepository) this.component.bookmarkRepositoryProvider.get();
                object = new BookmarkUseCase(bookmarkRepository);
                // Cases 26 to 28 each wrap one repository in a use case; CategoryUseCase and
                // TagUseCase objects are also requested through their providers in cases 25, 42,
                // 50, 53, 58 and 59.
                return object;
            }
            case 27: {
                CategoryRepository categoryRepository = (CategoryRepository) this.component.categoryRepositoryProvider.get();
                object = new CategoryUseCase(categoryRepository);
                return object;
            }
            case 28: {
                TagRepository tagRepository = (TagRepository) this.component.tagRepositoryProvider.get();
                object = new TagUseCase(tagRepository);
                return object;
            }
            case 29: {
                // The saved post use cases (cases 29, 32 and 33) all wrap the SavedPostRepository
                // from savedPostRepositoryProvider.
                SavedPostRepository savedPostRepository = (SavedPostRepository) this.component.savedPostRepositoryProvider.get();
                object = new SavedPostUseCase(savedPostRepository);
                return object;
            }
            case 30: {
                AppDatabase database = (AppDatabase) this.component.appDatabaseProvider.get();
                SavedPostDao savedPostDao = database.savedPostDao();
                NullChecks.requireProvided(savedPostDao);
                // Like BookRepository in case 56, it is built from a DAO alone, with no remote
                // data source.
                object = new SavedPostRepository(savedPostDao);
                return object;
            }
            case 31: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new LinkInfoUseCase(preferenceStore);
                return object;
            }
            case 32: {
                SavedPostRepository savedPostRepository = (SavedPostRepository) this.component.savedPostRepositoryProvider.get();
                object = new SavedPostsUseCase(savedPostRepository);
                return object;
            }
            case 33: {
                SavedPostRepository savedPostRepository = (SavedPostRepository) this.component.savedPostRepositoryProvider.get();
                object = new SavedPostStateUseCase(savedPostRepository);
                return object;
            }
            case 34: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new SaveUriUseCase(preferenceStore);
                return object;
            }
            case 35: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new EmptyUriUseCase(preferenceStore);
                return object;
            }
            case 36: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new ClearUriUseCase(preferenceStore);
                return object;
            }
            case 37: {
                // Cases 1, 37 to 39 and 44 to 46 take only the ContentRepository; case 40 also
                // needs a NetworkMonitor.
                ContentRepository contentRepository = (ContentRepository) this.component.contentRepositoryProvider.get();
                object = new LatestArticlesUseCase(contentRepository);
                return object;
            }
            case 38: {
                ContentRepository contentRepository = (ContentRepository) this.component.contentRepositoryProvider.get();
                object = new ArticleDetailUseCase(contentRepository);
                return object;
            }
            case 39: {
                ContentRepository contentRepository = (ContentRepository) this.component.contentRepositoryProvider.get();
                object = new CategoryFilterUseCase(contentRepository);
                return object;
            }
            case 40: {
                ContentRepository contentRepository = (ContentRepository) this.component.contentRepositoryProvider.get();
                // The monitor comes from networkMonitorProvider, while case 41 constructs a
                // NetworkMonitor from the context.
                NetworkMonitor networkMonitor = (NetworkMonitor) this.component.networkMonitorProvider.get();
                object = new ConnectedArticleUseCase(contentRepository, networkMonitor);
                return object;
            }
            case 41: {
                Context context = this.component.contextModule.context;
                object = new NetworkMonitor(context);
                return object;
            }
            case 42: {
                BookmarkStateUseCase bookmarkStateUseCase = (BookmarkStateUseCase) this.component.bookmarkStateUseCaseProvider.get();
                CategoryUseCase categoryUseCase = (CategoryUseCase) this.component.categoryUseCaseProvider.get();
                TagUseCase tagUseCase = (TagUseCase) this.component.tagUseCaseProvider.get();
                object = new BookmarkActionsUseCase(bookmarkStateUseCase, categoryUseCase, tagUseCase);
                return object;
            }
            case 43: {
                BookmarkRepository bookmarkRepository = (BookmarkRepository) this.component.bookmarkRepositoryProvider.get();
                object = new BookmarkStateUseCase(bookmarkRepository);
                // BookmarkStateUseCase is requested through its provider by cases 42 and 50.
                return object;
            }
            case 44: {
                ContentRepository contentRepository = (ContentRepository) this.component.contentRepositoryProvider.get();
                object = new SearchPostsUseCase(contentRepository);
                return object;
            }
            case 45: {
                ContentRepository contentRepository = (ContentRepository) this.component.contentRepositoryProvider.get();
                object = new ReaderLinkUseCase(contentRepository);
                return object;
            }
            case 46: {
                ContentRepository contentRepository = (ContentRepository) this.component.contentRepositoryProvider.get();
                object = new SearchPreviewListUseCase(contentRepository);
                return object;
            }
            case 47: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new UnsupportedGenreRepository(preferenceStore);
                return object;
            }
            case 48: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new HypePreferenceRepository(preferenceStore);
                return object;
            }
            case 49: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new DeleteMediaUseCase(preferenceStore);
                return object;
            }
            case 50: {
                BookmarkStateUseCase bookmarkStateUseCase = (BookmarkStateUseCase) this.component.bookmarkStateUseCaseProvider.get();
                SavedPostUseCase savedPostUseCase = (SavedPostUseCase) this.component.savedPostUseCaseProvider.get();
                CategoryUseCase categoryUseCase = (CategoryUseCase) this.component.categoryUseCaseProvider.get();
                TagUseCase tagUseCase = (TagUseCase) this.component.tagUseCaseProvider.get();
                // Four use cases are fetched in the order the constructor expects: bookmark state,
                // saved post, category and tag.
                object = new BookmarkDetailUseCase(bookmarkStateUseCase, savedPostUseCase, categoryUseCase, tagUseCase);
                return object;
            }
            case 51: {
                AppPreferences appPreferences = (AppPreferences) this.component.appPreferencesProvider.get();
                // Cases 51, 60 and 61 each wrap the AppPreferences from appPreferencesProvider.
                object = new AppPreferenceUseCase(appPreferences);
                return object;
            }
            case 52: {
                Context context = this.component.contextModule.context;
                object = new AppPreferences(context);
                return object;
            }
            case 53: {
                CategoryUseCase categoryUseCase = (CategoryUseCase) this.component.categoryUseCaseProvider.get();
                // Wraps the category use case from its provider, not the repository.
                object = new CategoryListUseCase(categoryUseCase);
                return object;
            }
            case 54: {
                // Built with no dependencies, like PreferenceConfig in case 24.
                object = new IndexedNameTable();
                return object;
            }
            case 55: {
                BookRepository bookRepository = (BookRepository) this.component.bookRepositoryProvider.get();
                CategoryRepository categoryRepository = (CategoryRepository) this.component.categoryRepositoryProvider.get();
                TagRepository tagRepository = (TagRepository) this.component.tagRepositoryProvider.get();
                // Cases 55 and 57 take the same three repositories in the same order and differ
                // only in the use case class they build.
                object = new BookUseCase(bookRepository, categoryRepository, tagRepository);
                return object;
            }
            case 56: {
                Object lock = BookRepository.LOCK;
                AppDatabase database = (AppDatabase) this.component.appDatabaseProvider.get();
                // Uses the same bookDao accessor as case 12, here as BookRepository's only
                // argument.
                BookDao bookDao = database.bookDao();
                NullChecks.requireProvided(bookDao);
                object = new BookRepository(bookDao);
                return object;
            }
            case 57: {
                BookRepository bookRepository = (BookRepository) this.component.bookRepositoryProvider.get();
                CategoryRepository categoryRepository = (CategoryRepository) this.component.categoryRepositoryProvider.get();
                TagRepository tagRepository = (TagRepository) this.component.tagRepositoryProvider.get();
                object = new BookCategoryUseCase(bookRepository, categoryRepository, tagRepository);
                return object;
            }
            case 58: {
                CategoryUseCase categoryUseCase = (CategoryUseCase) this.component.categoryUseCaseProvider.get();
                TagUseCase tagUseCase = (TagUseCase) this.component.tagUseCaseProvider.get();
                // Cases 58 and 59 both combine the category and tag use cases from their
                // providers.
                object = new TaxonomyUseCase(categoryUseCase, tagUseCase);
                return object;
            }
            case 59: {
                CategoryUseCase categoryUseCase = (CategoryUseCase) this.component.categoryUseCaseProvider.get();
                TagUseCase tagUseCase = (TagUseCase) this.component.tagUseCaseProvider.get();
                object = new LastReadUseCase(categoryUseCase, tagUseCase);
                return object;
            }
            case 60: {
                AppPreferences appPreferences = (AppPreferences) this.component.appPreferencesProvider.get();
                object = new DevicePreferenceUseCase(appPreferences);
                return object;
            }
            case 61: {
                AppPreferences appPreferences = (AppPreferences) this.component.appPreferencesProvider.get();
                object = new ClipPreferenceUseCase(appPreferences);
                return object;
            }
            case 62: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new ClipDiceUseCase(preferenceStore);
                return object;
            }
            case 63: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new ClipFlashUseCase(preferenceStore);
                return object;
            }
            case 64: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new ClipFloatUseCase(preferenceStore);
                return object;
            }
            case 65: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new RemoveClipUseCase(preferenceStore);
                return object;
            }
            case 66: {
                PreferenceStore preferenceStore = (PreferenceStore) this.component.preferenceStoreProvider.get();
                object = new TerminateHypeUseCase(preferenceStore);
                return object;
            }
        }
        // Reached only when the index matches no case, and the index becomes the error's detail.
        throw new AssertionError(this.index);
    }
}
