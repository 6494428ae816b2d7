#!/bin/bash
# Installs the MariaDB server from Debian's packages when it is missing, starts it on
# 127.0.0.1:3306 and creates the database "spostweb" (web registry of the CRM, connection
# "spostweb" in 003's spconfig.properties) from db/mysql/*.sql in name order, with the user
# spostweb / spostweb. Run as root. Running it again recreates the tables and their sample rows.
set -e
cd "$(dirname "$0")"

port_open() { (echo > /dev/tcp/127.0.0.1/3306) 2>/dev/null; }

if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ] && [ ! -x /usr/sbin/mysqld ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update
    apt-get install -y mariadb-server
fi

if ! port_open; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld
    if [ ! -d /var/lib/mysql/mysql ]; then
        mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
    fi
    (cd / && runuser -u mysql -- /usr/sbin/mariadbd --bind-address=127.0.0.1 --port=3306 \
        --datadir=/var/lib/mysql --socket=/run/mysqld/mysqld.sock >/var/tmp/mariadb.log 2>&1 &)
    for i in $(seq 1 30); do
        port_open && break
        sleep 1
    done
fi

if ! port_open; then
    echo "MariaDB se nepodařilo spustit (viz /var/tmp/mariadb.log)" >&2
    exit 1
fi

mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS spostweb DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'spostweb'@'localhost' IDENTIFIED BY 'spostweb';
CREATE USER IF NOT EXISTS 'spostweb'@'127.0.0.1' IDENTIFIED BY 'spostweb';
GRANT ALL ON spostweb.* TO 'spostweb'@'localhost';
GRANT ALL ON spostweb.* TO 'spostweb'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
for f in $(ls mysql/*.sql | LC_ALL=C sort); do
    echo "== $f"
    mariadb -uroot spostweb < "$f"
done
echo "MariaDB běží na 127.0.0.1:3306, databáze spostweb je připravena"
