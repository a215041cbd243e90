package standin;

/** The areas of calls the stand-in answers, each adding its routes. */
final class Areas {
	static void install(StandInServer server) {
		Mirrors.install(server);
		Accounts.install(server);
		Startup.install(server);
		UserCenter.install(server);
		Pay.install(server);
		Updates.install(server);
	}
}
