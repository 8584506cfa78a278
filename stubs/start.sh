#!/usr/bin/env bash
# The start: builds, runs the update-endpoint stand-in (answering version $1, default 1.2.0) and the host.
set -e
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
classpath=target/classes:$(cat target/classpath.txt)
java -cp "$classpath" org.spigotmc.UpdateEndpoint 8765 66018 "${1:-1.2.0}" &
trap "kill $!" EXIT
until (: </dev/tcp/127.0.0.1/8765) 2>/dev/null; do sleep 0.2; done
java -Dse.updateUrl="http://127.0.0.1:8765/legacy/update.php?resource=" -cp "$classpath" org.bukkit.Server
