#!/bin/bash
# Installs the Firebird 3 server from Debian's packages when it is missing and starts it on
# 127.0.0.1:3050. SYSDBA's password is then in /etc/firebird/3.0/SYSDBA.password.
# Run as root. Afterwards db/create-db.sh creates the project's database.
set -e

port_open() { (echo > /dev/tcp/127.0.0.1/3050) 2>/dev/null; }

if [ ! -x /usr/sbin/fbguard ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update
    apt-get install -y firebird3.0-server
fi

if ! port_open; then
    mkdir -p /run/firebird3.0
    chown firebird:firebird /run/firebird3.0
    runuser -u firebird -- /usr/sbin/fbguard -daemon -forever
    for i in $(seq 1 30); do
        port_open && break
        sleep 1
    done
fi

if port_open; then
    echo "Firebird běží na 127.0.0.1:3050"
else
    echo "Firebird se nepodařilo spustit" >&2
    exit 1
fi
