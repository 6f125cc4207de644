/*
 * Declares no members; MigrationManager passes this class to LoggerFactory to name its logger.
 */
package app.migration;

public class MigrationUtils
{
}
