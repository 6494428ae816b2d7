#!/bin/bash
# Vytvori (nebo znovu vytvori) databazi projektu na bezicim serveru Firebird 3 ze vsech
# db/*.sql (nejdriv zakladni 004_solrero.sql, pak ostatni v poradi jmen) a zalozi prvniho uzivatele aplikace SPRAVCE (heslo "spravce") jako
# uzivatele databaze se spravcovskym pravem. Vsem uzivatelum (PUBLIC) prideli prava na tabulky,
# generatory a funkce. Nic neinstaluje ani nespousti (server spusti db/start-firebird.sh).
# Heslo SYSDBA bere z ISC_PASSWORD, jinak z /etc/firebird/3.0/SYSDBA.password.
set -e
cd "$(dirname "$0")"

# cesta odpovida database.connection v 004_solrero/src/main/resources/spconfig.properties
DB=/var/lib/firebird/3.0/data/solrero.fdb
if [ -z "$ISC_PASSWORD" ] && [ -r /etc/firebird/3.0/SYSDBA.password ]; then
    . /etc/firebird/3.0/SYSDBA.password
fi
ISC_USER=${ISC_USER:-SYSDBA}
ISQL="isql-fb -q -user $ISC_USER -password $ISC_PASSWORD"

# stara databaze se zrusi (kdyz neexistuje, chyba se ignoruje)
echo "DROP DATABASE;" | $ISQL "localhost:$DB" >/dev/null 2>&1 || true

echo "CREATE DATABASE 'localhost:$DB' DEFAULT CHARACTER SET UTF8;" | $ISQL -bail

for f in 004_solrero.sql $(ls *.sql | LC_ALL=C sort | grep -vx 004_solrero.sql); do
    echo "== $f"
    { cat "$f"; printf '\nCOMMIT;\n'; } | $ISQL -bail "localhost:$DB"
done

$ISQL -bail "localhost:$DB" <<'SQL'
CREATE OR ALTER USER SPRAVCE PASSWORD 'spravce' GRANT ADMIN ROLE;
COMMIT;
SET TERM ^ ;
EXECUTE BLOCK AS
  DECLARE n VARCHAR(63);
BEGIN
  FOR SELECT TRIM(RDB$RELATION_NAME) FROM RDB$RELATIONS WHERE COALESCE(RDB$SYSTEM_FLAG, 0) = 0 INTO :n DO
    EXECUTE STATEMENT 'GRANT ALL ON "' || n || '" TO PUBLIC';
  FOR SELECT TRIM(RDB$GENERATOR_NAME) FROM RDB$GENERATORS WHERE COALESCE(RDB$SYSTEM_FLAG, 0) = 0 INTO :n DO
    EXECUTE STATEMENT 'GRANT USAGE ON SEQUENCE "' || n || '" TO PUBLIC';
  FOR SELECT TRIM(RDB$FUNCTION_NAME) FROM RDB$FUNCTIONS WHERE COALESCE(RDB$SYSTEM_FLAG, 0) = 0 INTO :n DO
    EXECUTE STATEMENT 'GRANT EXECUTE ON FUNCTION "' || n || '" TO PUBLIC';
  FOR SELECT TRIM(RDB$PROCEDURE_NAME) FROM RDB$PROCEDURES WHERE COALESCE(RDB$SYSTEM_FLAG, 0) = 0 INTO :n DO
    EXECUTE STATEMENT 'GRANT EXECUTE ON PROCEDURE "' || n || '" TO PUBLIC';
END^
SET TERM ; ^
COMMIT;
SQL
echo "Databáze $DB je vytvořena."
